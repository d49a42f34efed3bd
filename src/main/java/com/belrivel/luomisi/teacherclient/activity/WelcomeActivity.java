/*
 * Runs the launch screen: it first obtains eight runtime permissions, then asks the server whether
 * this app version is current, and only then plays a welcome GIF before moving on. initView calls
 * requireSomePermission. Once everything is granted, either at once or through the
 * @AfterPermissionGranted rerun, it calls checkVersion. A denial either closes the screen or, when
 * permanent, sends the user to settings and requests again on return. The version reply either
 * starts startAnim directly or shows an update dialog first, and a failed request exits the app.
 * When the GIF completes, mHandler waits one second and then opens GuideActivity or MainActivity.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.VersionResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.EditionJson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 定义启动页，自定义的是绘制的GifDrawable，所以在xml布局中申明了GifImageView
 */

public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_welcome)
    GifImageView ivWelcome;
    private static final int REQUEST_CODE_PERMISSIONS = 123;
    /**
     * hasPermissions requires every one of these to be granted, so a single missing permission
     * triggers the request for the whole set.
     */
    private String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS};
    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * it reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Hides the navigation bar as soon as the layout is set.
        hideBottomUIMenu();
    }

    @Override
    protected void initView() {
        statusNeed = false;
        requireSomePermission();
    }


    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setOnClick() {

    }


    /**
     * EasyPermissions calls this again once all permissions of the REQUEST_CODE_PERMISSIONS
     * request are granted, which is how checkVersion is reached after the system dialog.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    private void requireSomePermission() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            checkVersion();
        } else {
            EasyPermissions.requestPermissions(this, "请求程序运行必要的权限", REQUEST_CODE_PERMISSIONS, perms);
        }

    }

    /**
     * Sends the installed versionCode as text. Status "1" goes straight to the animation. Statuses
     * "2" and "3" show an update dialog whose download button opens the returned URL and finishes;
     * "2" offers only closing the app as the alternative, while "3" lets the user cancel and
     * continue. Any other status shows the tips and continues.
     */
    private void checkVersion() {
        new EditionJson(new AsyCallBack<VersionResponseInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
            }

            @Override
            public void onSuccess(String toast, int what, VersionResponseInfo versionResponseInfo) throws Exception {
                super.onSuccess(toast, what, versionResponseInfo);
                if ("1".equals(versionResponseInfo.getStatus())) {
                    startAnim();
                } else if ("3".equals(versionResponseInfo.getStatus()) || "2".equals(versionResponseInfo.getStatus())) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(WelcomeActivity.this);
                    alert.setTitle("温馨提示");
                    alert.setMessage("有新的版本");
                    alert.setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri downloadUri = Uri.parse(versionResponseInfo.getUrl());
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, downloadUri);
                            startActivity(mIntent);
                            finish();
                        }
                    });
                    if ("2".equals(versionResponseInfo.getStatus())) {
                        alert.setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MyApplication.getInstance().appExit();
                            }
                        });
                    } else if ("3".equals(versionResponseInfo.getStatus())) {
                        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startAnim();
                            }
                        });
                    }
                    // The dialog is not cancelable, so the user must pick a button; back or an
                    // outside tap cannot dismiss it.
                    alert.setCancelable(false);
                    alert.show();
                } else {
                    Toast.makeText(context, versionResponseInfo.getTips(), Toast.LENGTH_SHORT).show();
                    startAnim();
                    return;
                }

            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                MyApplication.getInstance().appExit();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
            }
        }, UtilApp.versionCode() + "").execute(true);
    }

    /**
     * Loads the welcome GIF and starts it; when a loop completes, it stops the GIF and posts an
     * empty message to mHandler with a one-second delay.
     */
    private void startAnim() {
        try {
            ivWelcome.setImageDrawable(new GifDrawable(getResources(), R.drawable.welcome));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((GifDrawable) ivWelcome.getDrawable()).start();
        ((GifDrawable) ivWelcome.getDrawable()).addAnimationListener(new AnimationListener() {
            // Fires at the end of a loop; stopping here makes the GIF play once, and the screen
            // then waits 1000 ms before moving on.
            @Override
            public void onAnimationCompleted(int loopNumber) {
                ((GifDrawable) ivWelcome.getDrawable()).stop();
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 全部授予时由 @AfterPermissionGranted 的 requireSomePermission 接着检查版本；只授予一部分时不往下走
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If some permission was denied with "don't ask again", a settings dialog is offered and
        // the activity stays to request again on return. Any other denial closes it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }


    /**
     * 从应用设置页返回后重新请求权限
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "从设置中返回", Toast.LENGTH_SHORT).show();
            requireSomePermission();
        }
    }

    /**
     * API 12 to 18 only hide the navigation bar, which returns on the next touch. API 19 and up
     * use sticky immersive full screen, where the bars reappear briefly after a swipe and then
     * hide again. API 11 and below are left unchanged.
     */
    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    private static class MyHandler extends Handler {
        private final WeakReference<WelcomeActivity> mActivity;

        public MyHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, nothing is opened.
            WelcomeActivity activity = mActivity.get();
            if (activity != null) {
                // getIsFirst chooses GuideActivity over MainActivity, and this screen finishes so
                // that back does not return to it.
                activity.startVerifyActivity(MyApplication.myPreferences.getIsFirst() ? GuideActivity.class : MainActivity.class);
                activity.finish();
            }
        }
    }
}
