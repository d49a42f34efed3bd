/*
 * Takes an order code from the intent, fetches payment parameters from the server, and hands them
 * to the Alipay or WeChat Pay SDK. Either way the result ends in payResult, which shows a toast
 * and, on success, sets RESULT_OK, notifies a playback callback and finishes. Alipay blocks on a
 * worker thread and reports back through runOnUiThread. WeChat Pay comes back through a separate
 * entry activity, so onResume reads its static WXPayEntryActivity.errCode, but only while wxPaying
 * is set. PayCallBack disables both buttons while a parameter request is in flight.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.bean.AlipayInfo;
import com.belrivel.luomisi.teacherclient.bean.WxPayInfo;
import com.belrivel.luomisi.teacherclient.conn.AlipayJson;
import com.belrivel.luomisi.teacherclient.conn.WxpayPreJson;
import com.belrivel.luomisi.teacherclient.wxapi.WXPayEntryActivity;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付订单（支付宝或微信）。附加数据：flag（"1" 视频课程，"2" 伴奏，"3" 活动报名）、code（订单号）、price、title。
 * 支付成功：setResult(RESULT_OK)，flag 为 1/2 时通知播放界面登记的回调 onData("0")
 */
public class PayActivity extends BaseActivity {

    private Button btAlipay;
    private Button btWxpay;
    /**
     * Read once in initView and only consulted in payResult: "1" or "2" also notify a playback
     * callback, while any other value, including null, just closes the screen.
     */
    private String flag;
    /**
     * Order code passed to both parameter requests, so either payment method pays the same order.
     */
    private String code;
    /** 已打开微信支付，等 WXPayEntryActivity 给出结果 */
    private boolean wxPaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initView() {
        flag = getIntent().getStringExtra("flag");
        code = getIntent().getStringExtra("code");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.shell_pay_title);
        ((TextView) findViewById(R.id.tv_goods_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_goods_price)).setText("￥" + getIntent().getStringExtra("price"));
        btAlipay = findViewById(R.id.bt_alipay);
        btWxpay = findViewById(R.id.bt_wxpay);
    }

    @Override
    protected void setOnClick() {
        btAlipay.setOnClickListener(this);
        btWxpay.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_alipay:
                alipay();
                break;
            case R.id.bt_wxpay:
                wxpay();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // errCode 1 works as "no result yet": wxpay sets it before sending, so returning here
        // without a result does nothing. 0 counts as paid and any other value as not completed.
        if (wxPaying && WXPayEntryActivity.errCode != 1) {
            wxPaying = false;
            payResult(WXPayEntryActivity.errCode == 0);
            // Put the sentinel back after consuming the code so a later resume cannot report the
            // same payment twice.
            WXPayEntryActivity.errCode = 1;
        }
    }

    /**
     * Requests signed order info for this order code, then runs the Alipay checkout and maps its
     * result status onto payResult.
     */
    private void alipay() {
        new AlipayJson(new PayCallBack<AlipayInfo>() {
            @Override
            public void onSuccess(String toast, int what, final AlipayInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Only status "1" means the parameters are usable; otherwise the server's tips are
                // shown and no payment is started.
                if (!"1".equals(info.getStatus())) {
                    UtilToast.show(info.getTips());
                    return;
                }
                // 支付宝 SDK 不能在主线程调用
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the user leaves the checkout and returns a map; only
                        // resultStatus "9000" is treated as paid, so a cancel or any other status
                        // shows "not completed".
                        final Map<String, String> result = new PayTask(PayActivity.this).payV2(info.getOrderinfo(), true);
                        // payResult touches views and calls finish, so it has to run back on the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                payResult("9000".equals(result.get("resultStatus")));
                            }
                        });
                    }
                }).start();
            }
        }, code).execute(true);
    }

    private void wxpay() {
        new WxpayPreJson(new PayCallBack<WxPayInfo>() {
            @Override
            public void onSuccess(String toast, int what, WxPayInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                if (!"1".equals(info.getStatus())) {
                    UtilToast.show(info.getTips());
                    return;
                }
                // The API is created and registered with the appid from the server response, not
                // with a fixed value.
                IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, info.getAppid());
                api.registerApp(info.getAppid());
                PayReq req = new PayReq();
                req.appId = info.getAppid();
                req.partnerId = info.getPartnerid();
                req.prepayId = info.getPrepayid();
                req.packageValue = info.getPackageX();
                req.nonceStr = info.getNoncestr();
                req.timeStamp = info.getTimestamp();
                req.sign = info.getSign();
                // Cleared before sending so a code left over from an earlier attempt cannot be
                // taken for this payment's result.
                WXPayEntryActivity.errCode = 1;
                // If sendReq returns false, wxPaying stays false and onResume ignores errCode, so
                // nothing is reported for a request that never left.
                wxPaying = api.sendReq(req);
            }
        }, code).execute(true);
    }

    /**
     * Failure only toasts and keeps the screen open so the user can try again; only success sets
     * the result and closes.
     */
    private void payResult(boolean paid) {
        if (!paid) {
            UtilToast.show("支付未完成");
            return;
        }
        UtilToast.show("支付成功");
        setResult(RESULT_OK);
        // getAppCallBack is matched against both playback callback types; if neither type is
        // registered, no one is notified and the screen still finishes.
        if ("1".equals(flag) || "2".equals(flag)) {
            AppCallBack callBack = getAppCallBack();
            if (callBack instanceof PlayVideoActivity.DataCallBack)
                ((PlayVideoActivity.DataCallBack) callBack).onData("0");
            else if (callBack instanceof PlayMusicActivity.DataCallBack)
                ((PlayMusicActivity.DataCallBack) callBack).onData("0");
        }
        finish();
    }

    /**
     * 取支付参数期间禁用两个按钮，失败时提示
     */
    private class PayCallBack<T> extends AsyCallBack<T> {
        @Override
        public void onStart(int what) throws Exception {
            super.onStart(what);
            // With both buttons disabled, a second parameter request cannot start while one is
            // pending; onEnd enables them again.
            btAlipay.setEnabled(false);
            btWxpay.setEnabled(false);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            // The toast text comes from the request layer's failure message.
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            btAlipay.setEnabled(true);
            btWxpay.setEnabled(true);
        }
    }
}
