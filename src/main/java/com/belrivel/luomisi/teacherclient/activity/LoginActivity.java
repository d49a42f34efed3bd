/*
 * Signs the user in with phone and password, and switches the same screen into a password-reset
 * mode. setMode swaps every label and shows or hides the verification-code row. onClick sends the
 * confirm button to login or resetPassword according to the forget flag. A successful login stores
 * the returned user info and the password in preferences, signs in to the Hyphenate chat client,
 * registers a push alias and closes the screen. In reset mode, sendSMS keeps the code from the SMS
 * reply, and the confirm path compares the typed code with it before sending the new password.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.LoginInfo;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.SMSInfo;
import com.belrivel.luomisi.teacherclient.conn.MemberDengluJson;
import com.belrivel.luomisi.teacherclient.conn.MemberPaszhJson;
import com.belrivel.luomisi.teacherclient.conn.PwsSMSJson;
import com.belrivel.luomisi.teacherclient.utils.TimeCount;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机号+密码登录；"忘记密码"切到找回模式：短信验证码（客户端比对）后设置新密码
 */
public class LoginActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvForget;
    private View llAuthCode;
    private EditText etPhone;
    private EditText etPassword;
    private EditText etAuthCode;
    private Button btAuthCode;
    private Button btConfirm;
    /** 是否处于找回密码模式 */
    private boolean forget;
    /** 服务器发来的验证码 */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvForget = findViewById(R.id.tv_forget);
        llAuthCode = findViewById(R.id.ll_authCode);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        etAuthCode = findViewById(R.id.et_authCode);
        btAuthCode = findViewById(R.id.bt_authCode);
        btConfirm = findViewById(R.id.bt_confirm);
        // Starts in login mode, so the code row is hidden and the labels match signing in.
        setMode(false);
    }

    @Override
    protected void setOnClick() {
        btConfirm.setOnClickListener(this);
        btAuthCode.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Changes only labels, hints and visibility. Typed phone, password and code stay as they are,
     * and code is not cleared when going back to login.
     */
    private void setMode(boolean forget) {
        this.forget = forget;
        tvTitle.setText(forget ? R.string.shell_forget : R.string.shell_login);
        tvForget.setText(forget ? R.string.shell_back_login : R.string.shell_forget);
        llAuthCode.setVisibility(forget ? View.VISIBLE : View.GONE);
        etPassword.setHint(forget ? R.string.shell_new_password_hint : R.string.shell_password_hint);
        btConfirm.setText(forget ? R.string.shell_reset_password : R.string.shell_login);
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch so every branch sees the same text. The phone is not
        // trimmed, so a phone made only of spaces passes the empty check.
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        switch (v.getId()) {
            case R.id.tv_register:
                startVerifyActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                setMode(!forget);
                break;
            case R.id.bt_authCode:
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show(R.string.login_name_hint);
                } else {
                    sendSMS(phone);
                }
                break;
            // Checks run in order and stop at the first failure. Login needs only a non-empty
            // phone and password. Reset also needs a password of at least 6 characters, a
            // non-empty code, and a code equal to the stored one. For example, before any SMS
            // reply code is "", so every typed code shows the error.
            case R.id.bt_confirm:
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show(R.string.login_name_hint);
                } else if (!forget && TextUtils.isEmpty(password)) {
                    UtilToast.show(R.string.shell_password_hint);
                } else if (!forget) {
                    login(phone, password);
                } else if (password.length() < 6) {
                    UtilToast.show(R.string.register_password_hint);
                } else if (TextUtils.isEmpty(etAuthCode.getText().toString())) {
                    UtilToast.show(R.string.login_authcode_hint);
                } else if (!TextUtils.equals(etAuthCode.getText().toString(), code)) {
                    UtilToast.show(R.string.login_authcode_error);
                } else {
                    resetPassword(phone, password, code);
                }
                break;
        }
    }

    /**
     * password is final because the callback uses it for the chat login and for saving to
     * preferences.
     */
    private void login(String phone, final String password) {
        new MemberDengluJson(new AsyCallBack<LoginInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                // The button stays disabled until onEnd, so repeated taps do not start a second
                // login request.
                btConfirm.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, LoginInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // With any status other than "1", the server tips or a default text are shown.
                // Nothing is saved and the screen stays open.
                if (!"1".equals(info.getStatus())) {
                    UtilToast.show(!TextUtils.isEmpty(info.getTips()) ? info.getTips() : "登录失败");
                    return;
                }
                MyApplication.myPreferences.setUserInfo(info);
                MyApplication.myPreferences.setHxPassword(password);
                // The chat login runs in the background and its failure is only logged. finish()
                // below does not wait for it.
                EMClient.getInstance().login(info.getHx_uuid(), password, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Groups and conversations are loaded only after the chat login succeeds.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d("login", "聊天登录失败：" + message);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
                // The alias is "lmsuser" followed by the uid, with "lmsuser" as the alias type.
                // Its result is only logged.
                PushAgent.getInstance(LoginActivity.this).addAlias("lmsuser" + info.getUid(), "lmsuser", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.d("deviceToken", "onMessage: 添加别名 " + isSuccess);
                    }
                });
                UtilToast.show(!TextUtils.isEmpty(info.getTips()) ? info.getTips() : "登录成功");
                finish();
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                btConfirm.setEnabled(true);
            }
        }, phone, password, getIp()).execute(true);
    }

    private void sendSMS(String phone) {
        new PwsSMSJson(new AsyCallBack<SMSInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                // A countdown of 60000 ms in 1000 ms ticks is started on btAuthCode as soon as the
                // request starts, whether or not sending later succeeds.
                new TimeCount(60000, 1000, btAuthCode).start();
            }

            @Override
            public void onSuccess(String toast, int what, SMSInfo smsInfo) throws Exception {
                super.onSuccess(toast, what, smsInfo);
                UtilToast.show(!TextUtils.isEmpty(smsInfo.getTips()) ? smsInfo.getTips() : "发送成功");
                // Every successful reply overwrites code, so only the most recent code passes the
                // check on confirm.
                code = smsInfo.getYzm();
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(!TextUtils.isEmpty(toast) ? toast : "发送失败！");
            }
        }, phone).execute(true);
    }

    private void resetPassword(String phone, String password, String yzm) {
        new MemberPaszhJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onSuccess(String toast, int what, ResponseInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                boolean ok = "1".equals(info.getStatus());
                UtilToast.show(!TextUtils.isEmpty(info.getTips()) ? info.getTips() : ok ? "修改成功" : "修改失败");
                // On success, the stored code and the typed code and password are cleared and the
                // screen returns to login mode. The phone stays filled in for signing in.
                if (ok) {
                    code = "";
                    etAuthCode.setText("");
                    etPassword.setText("");
                    setMode(false);
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }
        }, phone, password, yzm).execute(true);
    }

    /** 本机第一个非回环 IPv4 地址，取不到时为空 */
    private static String getIp() {
        // Interfaces and their addresses are walked in the order the platform lists them. The
        // first IPv4 address that is not loopback is returned, and IPv6 addresses are skipped.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a missing interface list, is logged, and the login
            // request then carries the empty string.
            Log.d("login", "取 IP 失败", e);
        }
        return "";
    }
}
