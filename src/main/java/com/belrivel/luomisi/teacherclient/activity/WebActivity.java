/*
 * Shows a web page from the intent's "url" extra in a Tencent SDK WebView and, when an "id" extra
 * is given, drives a sign-up button for that item. initView sets up the WebView. For a logged-in
 * user it also calls getActiveInfo, whose reply fills the shared fields enroll, free and endtime
 * and sets the button label. onClick reads those same fields to choose between refetching, a
 * toast, a free sign-up request, or creating an order and opening PayActivity. A paid order comes
 * back through onActivityResult with request code 0, which marks the button as enrolled. Every
 * finished page load runs autoPlay, and the WebView's own onResume, onPause and destroy are
 * invoked by reflection alongside the activity lifecycle.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.ClassEnrollInfo;
import com.belrivel.luomisi.teacherclient.bean.OrderAddInfo;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.ActiveBaomingJson;
import com.belrivel.luomisi.teacherclient.conn.ClassEnrollJson;
import com.belrivel.luomisi.teacherclient.conn.OrderAddJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * @Description: 网页加载
 */

public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * WebView bound from R.id.forum_context; the lifecycle overrides below forward onResume,
     * onPause and destroy to it.
     */
    @BindView(R.id.forum_context)
    WebView webappweb;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * Sign-up state from the last status "1" reply of getActiveInfo, kept as strings: free and
     * enroll are compared with "1", and endtime holds seconds. All three stay null until that
     * reply arrives, and onClick refetches while any of them is empty.
     */
    private String free;
    private String enroll;
    private String endtime;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
    }


    /**
     * Configures the WebView, sets the starting button state and installs the layout listener; the
     * page itself is loaded in initData.
     */
    protected void initView() {


        // JavaScript must stay enabled, because autoPlay works by loading javascript: URLs.
        webappweb.getSettings().setJavaScriptEnabled(true);
        webappweb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webappweb.getSettings().setBuiltInZoomControls(false);
        webappweb.getSettings().setUseWideViewPort(true);
        webappweb.getSettings().setDisplayZoomControls(false);
        webappweb.getSettings().setLoadWithOverviewMode(true);

        // The gesture requirement is turned off only on JELLY_BEAN_MR1 or later, which lets
        // autoPlay start media without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            webappweb.getSettings().setMediaPlaybackRequiresUserGesture(false);

        }

        webappweb.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are fetched from the network on every load rather than served from the HTTP cache.
        webappweb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webappweb.getSettings().setAllowFileAccess(true);
        webappweb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webappweb.getSettings().setSupportZoom(true);
        webappweb.getSettings().setSupportMultipleWindows(false);
        webappweb.getSettings().setAppCacheEnabled(true);
        webappweb.getSettings().setDomStorageEnabled(true);
        webappweb.getSettings().setGeolocationEnabled(true);
        webappweb.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);

        // Confirm and alert dialogs raised by page scripts both pass through to the default
        // behaviour of the superclass.
        WebChromeClient webChromeClient = new WebChromeClient() {


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {


                return super.onJsConfirm(view, url, message, result);
            }


            // 处理javascript中的alert
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {

                return super.onJsAlert(null, url, message, result);
            }
        };


        webappweb.setWebChromeClient(webChromeClient);


        webappweb.setWebViewClient(new WebViewClient() {

            // Every link is loaded inside this same WebView and true is returned, so navigation
            // never hands off to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                view.loadUrl(url);
                return true;

            }

            // Runs after each page load, including pages reached by following links, so media on
            // each new page is started as well.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                autoPlay();
            }
        });
        // The button state depends on the "id" extra; without one, the button stays as the layout
        // declares it. With an id and a stored uid, the server is asked for the sign-up state.
        // With an id but no uid, the button is shown as an enabled "报名", so a tap goes through the
        // login check in onClick.
        if (getIntent().hasExtra("id") && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            if (!TextUtils.isEmpty(MyApplication.myPreferences.getUid())) {
                getActiveInfo();
            } else {
                btApply.setVisibility(View.VISIBLE);
                btApply.setText("报名");
                btApply.setEnabled(true);
            }
        }

        //隐藏QQ浏览器多余显示出来的界面
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // On each layout change the whole window is searched for views whose displayed
                // text contains "QQ浏览器" (FIND_VIEWS_WITH_TEXT matches substrings, ignoring case),
                // and only the first match is hidden.
                ArrayList<View> outViews = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outViews, "QQ浏览器",
                        View.FIND_VIEWS_WITH_TEXT);

                if (outViews != null && outViews.size() > 0) {
                    outViews.get(0).setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Fetches the sign-up state for the stored uid and the "id" extra and maps it onto btApply.
     * Only status "1" stores enroll, free and endtime. Status "2" shows the server's tips and
     * leaves the button and fields unchanged, and any other status does nothing.
     */
    private void getActiveInfo() {
        new ClassEnrollJson(new AsyCallBack<ClassEnrollInfo>() {
            @Override
            public void onSuccess(String toast, int what, ClassEnrollInfo classEnrollInfo) throws Exception {
                super.onSuccess(toast, what, classEnrollInfo);
                if (classEnrollInfo.getStatus().equals("1")) {
                    enroll = classEnrollInfo.getEnroll();
                    free = classEnrollInfo.getFree();
                    endtime = classEnrollInfo.getEndtime();
                    btApply.setVisibility(View.VISIBLE);

                    // An enrolled user keeps an enabled "已报名" button, so a tap shows the "您已报名！"
                    // toast from onClick.
                    if ("1".equals(enroll)) {
                        btApply.setText("已报名");
                    } else {
                        // endtime is in seconds and is scaled to milliseconds before it is
                        // compared with the clock: endtime "100" becomes 100000 ms, so any current
                        // time after that shows "已过期".
                        if (Long.parseLong(endtime) * 1000 > System.currentTimeMillis()) {
                            btApply.setText("报名");
                        } else {
                            btApply.setText("已过期");
                            btApply.setEnabled(false);
                            btApply.setBackground(getResources().getDrawable(R.drawable.shape_general_bt_bg_unenable));
                            // Returning here skips the setEnabled(true) below, so an expired item
                            // keeps a disabled button with the grey background.
                            return;
                        }
                    }
                    btApply.setEnabled(true);
                } else if (classEnrollInfo.getStatus().equals("2")) {
                    UtilToast.show(classEnrollInfo.getTips());
                }
            }
        }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("id")).execute(true);
    }

    /**
     * The activity itself handles the button's clicks, in onClick.
     */
    protected void setOnClick() {
        btApply.setOnClickListener(this);
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * When MyApplication reports no live MainActivity, one is started through startVerifyActivity
     * and this screen finishes, so back lands on the main screen; otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (!MyApplication.getInstance().hasActivity(MainActivity.class)) {
            startVerifyActivity(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {
        // The "title" extra is used when it is non-empty, with "网页" as the fallback.
        tvTitle.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "网页" : getIntent().getStringExtra("title"));
        tvTitle.setSelected(true);
        // Only a non-empty URL that URLUtil.isNetworkUrl accepts (http or https) is loaded;
        // anything else leaves the WebView blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))
                && URLUtil.isNetworkUrl(getIntent().getStringExtra("url"))) {
            webappweb.loadUrl(getIntent().getStringExtra("url"));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_apply:
                // Nothing past this point runs unless LoginUtils.isLogin accepts the stored uid.
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                    // If any cached field is still empty, this tap only refetches the state; the
                    // user taps again once getActiveInfo has filled the fields.
                    if (TextUtils.isEmpty(enroll) || TextUtils.isEmpty(free) || TextUtils.isEmpty(endtime)) {
                        //获取报名信息
                        getActiveInfo();
                    } else {
                        if ("1".equals(enroll)) {
                            UtilToast.show("您已报名！");
                        } else {
                            // The same seconds-to-milliseconds check as in getActiveInfo is
                            // repeated here, since time may have passed since the button was
                            // labelled.
                            if (Long.parseLong(endtime) * 1000 > System.currentTimeMillis()) {
                                // A free value of "1" signs up directly through ActiveBaomingJson;
                                // any other value creates an order first.
                                if ("1".equals(free)) {
                                    new ActiveBaomingJson(new AsyCallBack<ResponseInfo>() {
                                        @Override
                                        public void onSuccess(String toast, int what, ResponseInfo responseInfo) throws Exception {
                                            super.onSuccess(toast, what, responseInfo);
                                            if (responseInfo.getStatus().equals("1")) {
                                                UtilToast.show("已报名！");
                                                btApply.setText("已报名");
                                                btApply.setEnabled(false);
                                            } else if (responseInfo.getStatus().equals("2")) {
                                                UtilToast.show(responseInfo.getTips());
                                            }
                                        }
                                    }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("id")).execute(true);
                                } else {
                                    //生成订单
                                    new OrderAddJson(new AsyCallBack<OrderAddInfo>() {
                                        // Order statuses: "3" means enrolled without payment; "1"
                                        // carries code, price and title for PayActivity; "2" shows
                                        // the server's tips. Any other status is ignored.
                                        @Override
                                        public void onSuccess(String toast, int what, OrderAddInfo orderAddInfo) throws Exception {
                                            super.onSuccess(toast, what, orderAddInfo);
                                            if (orderAddInfo.getStatus().equals("3")) {//直接报名成功！
                                                UtilToast.show("已报名！");
                                                btApply.setText("已报名");
                                                btApply.setEnabled(false);
                                            } else if (orderAddInfo.getStatus().equals("1")) {
                                                Intent intent = new Intent(WebActivity.this, PayActivity.class);
                                                intent.putExtra("flag", "3");//报名界面跳入支付界面
                                                intent.putExtra("code", orderAddInfo.getCode());//订单编号
                                                intent.putExtra("price", orderAddInfo.getPrice());//价格
                                                intent.putExtra("title", orderAddInfo.getTitle());//商品标题
                                                // Request code 0 is what onActivityResult checks to
                                                // mark the button as enrolled after payment.
                                                startActivityForResult(intent, 0);
                                            } else if (orderAddInfo.getStatus().equals("2")) {
                                                UtilToast.show(orderAddInfo.getTips());
                                            }

                                        }
                                    }, MyApplication.myPreferences.getUid(), "3", "", "", getIntent().getStringExtra("id")).execute(true);
                                }

                            } else {
                                UtilToast.show("活动已过期");
                            }
                        }

                    }
                }
                break;
        }
    }

    /**
     * 通过反射调用 webappweb 的生命周期方法
     */
    @Override
    protected void onResume() {
        // The WebView's onResume is invoked by reflection before the activity's own; any
        // reflection failure is only printed, and the activity still resumes.
        if (webappweb != null) {

            try {
                Method method = webappweb.getClass().getMethod("onResume");
                method.invoke(webappweb, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }


        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Same reflective pattern for onPause, run before the superclass pauses.
        if (webappweb != null) {


            try {
                Method method = webappweb.getClass().getMethod("onPause");
                method.invoke(webappweb, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // destroy is invoked by reflection before the activity is torn down, and it is skipped if
        // the field is already null.
        if (webappweb != null) {
            try {
                Method method = webappweb.getClass().getMethod("destroy");
                method.invoke(webappweb, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the PayActivity request (code 0) changes the button; any other
        // result leaves it as it was.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            btApply.setText("已报名！");
            btApply.setEnabled(false);
        }
    }

    /**
     * Starts the first audio element and then the first video element of the current page by
     * running script through javascript: URLs; each load runs as a separate script.
     */
    public void autoPlay() {
        webappweb.loadUrl("javascript: var v = document.getElementsByTagName('audio'); v[0].play();");
        webappweb.loadUrl("javascript: var v = document.getElementsByTagName('video'); v[0].play();");
    }
}
