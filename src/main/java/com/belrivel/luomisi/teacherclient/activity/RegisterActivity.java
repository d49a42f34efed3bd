/*
 * Registers a teacher account from a phone number, password and SMS verification code. Clicking
 * the protocol row toggles an agreement flag kept in the image's selected state. The protocol text
 * opens WebActivity with a title and address. The code button checks the phone and calls sendSMS,
 * and the confirm button checks every field before calling register. sendSMS stores the code the
 * server returns, and confirm proceeds only when the typed code equals that stored code. Each
 * validation failure becomes a string resource id shown as one toast at the end of onClick.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.SMSInfo;
import com.belrivel.luomisi.teacherclient.conn.MemberRegisterJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherSMSJson;
import com.belrivel.luomisi.teacherclient.utils.TimeCount;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_registration_protocol)
    ImageView ivRegistrationProtocol;
    @BindView(R.id.tv_registration_protocol)
    TextView tvRegistrationProtocol;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_authCode)
    LinearLayout llAuthCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.ll_registration_protocol)
    LinearLayout llRegistrationProtocol;
    @BindView(R.id.bt_authCode)
    Button btAuthCode;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Verification code from the last successful SMS response. It stays empty until a response
     * with status "1" carries a non-empty code; because an empty typed code is rejected earlier,
     * the match in confirm cannot pass before then.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.register_title);
    }

    @Override
    protected void setOnClick() {
        llRegistrationProtocol.setOnClickListener(this);
        tvRegistrationProtocol.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        btAuthCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Stays null when no toast is needed; each failed check sets a resource id and breaks out
        // of the switch.
        Integer msg = null;
        switch (view.getId()) {
            case R.id.ll_registration_protocol:
                // The selected state of this image is the agreement flag that the confirm case
                // reads.
                ivRegistrationProtocol.setSelected(!ivRegistrationProtocol.isSelected());
                break;
            case R.id.tv_registration_protocol:
                Intent intent = new Intent();
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", "http://app.example/port/teacher_agree.php");
                startVerifyActivity(WebActivity.class, intent);
                break;
            case R.id.bt_confirm:
                // Checks run in order and stop at the first failure: agreement, phone present,
                // phone format, password of at least 6 characters, code present, code equal to the
                // stored one. Example: a valid phone with password "abc12" stops at the password
                // check and shows register_password_hint.
                if (!ivRegistrationProtocol.isSelected()) {
                    msg = R.string.registration_protocol_toast;
                    break;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    msg = R.string.login_name_hint;
                    break;
                }
                if (!UtilMatches.checkMobile(etPhone.getText().toString())) {
                    msg = R.string.phone_match;
                    break;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString()) || etPassword.getText().toString().length() < 6) {
                    msg = R.string.register_password_hint;
                    break;
                }
                if (TextUtils.isEmpty(etAuthCode.getText().toString())) {
                    msg = R.string.login_authcode_hint;
                    break;
                }
                // On a match register runs and msg stays null, so no toast follows from this
                // click.
                if (TextUtils.equals(etAuthCode.getText().toString(), code)){
                    register(etPhone.getText().toString(), etPassword.getText().toString(), etAuthCode.getText().toString());
                } else {
                    msg = R.string.login_authcode_error;
                }
                break;
            case R.id.bt_authCode:
                // Only the phone is checked before a code is requested; agreement and password are
                // not required yet.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    msg = R.string.login_name_hint;
                    break;
                }
                if (!UtilMatches.checkMobile(etPhone.getText().toString())){
                    msg = R.string.phone_match;
                    break;
                }
                sendSMS();
                break;
            default:
                return;
        }

        if (msg != null) {
            UtilToast.show(msg);
        }
    }

    /**
     * Requests an SMS code for the current phone text; the response fills the code field.
     */
    private void sendSMS() {
        new TeacherSMSJson(new AsyCallBack<SMSInfo>() {

            @Override
            public void onStart(int what) throws Exception {
                // The TimeCount on btAuthCode is started with 60000 and 1000 when the request
                // starts, not when it succeeds.
                super.onStart(what);
                // 倒计时
                new TimeCount(60000, 1000, btAuthCode).start();

            }

            @Override
            public void onSuccess(String toast, int what, SMSInfo smsInfo) throws Exception {
                super.onSuccess(toast, what, smsInfo);
                // Server tips win when non-empty; otherwise status "1" gives the success text and
                // anything else the failure text.
                UtilToast.show(!TextUtils.isEmpty(smsInfo.getTips()) ? smsInfo.getTips() : "1".equals(smsInfo.getStatus()) ? "发送成功" : "发送失败！");
                // code changes only on status "1" with a non-empty yzm, so a failed send keeps any
                // earlier code.
                if (smsInfo.getStatus().equals("1") && !TextUtils.isEmpty(smsInfo.getYzm())) {
                    code = smsInfo.getYzm();
                }
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);

            }
        }, etPhone.getText().toString()).execute(true);
    }

    /**
     * The code parameter shadows the field and holds the typed code, already matched against the
     * stored one. The confirm button stays disabled from onStart until onEnd, which blocks
     * duplicate submits.
     */
    private void register(String phone, String password, String code) {
        new MemberRegisterJson(new AsyCallBack<ResponseInfo>() {

            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                btConfirm.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, ResponseInfo responseInfo) throws Exception {
                super.onSuccess(toast, what, responseInfo);
                // Same toast rule as the SMS response: tips first, otherwise the text chosen by
                // status "1".
                UtilToast.show(!TextUtils.isEmpty(responseInfo.getTips()) ? responseInfo.getTips() : "1".equals(responseInfo.getStatus()) ? "注册成功" : "注册失败");
            }

            @Override
            public void onSuccess(String toast, int what, Object data, ResponseInfo responseInfo) throws Exception {
                super.onSuccess(toast, what, data, responseInfo);

            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                btConfirm.setEnabled(true);
            }
        }, phone, password, code).execute(true);
    }

}
