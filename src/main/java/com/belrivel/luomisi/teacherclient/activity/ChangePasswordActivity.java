/*
 * Changes the signed-in user's password. Confirm checks the three fields in order, shows the first
 * problem it finds and moves focus to the field at fault. Only input that passes every check is
 * sent, together with the stored uid. On status "1" the user is signed out of push, local
 * preferences and chat, and sent to login. The confirm button is off while the request runs.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.MemberPwsEditJson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.ll_password_old)
    LinearLayout llPasswordOld;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.et_password_affirm)
    EditText etPasswordAffirm;
    @BindView(R.id.ll_password_affirm)
    LinearLayout llPasswordAffirm;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.chenge_password_title);
    }

    @Override
    protected void setOnClick() {
        btConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Holds the field to focus for the first failed check. It stays null when every check
        // passes and the request is sent.
        EditText etFocus = null;
        switch (v.getId()) {
            case R.id.bt_confirm:
                if (TextUtils.isEmpty(etPasswordOld.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
                    etFocus = etPasswordOld;
                } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    etFocus = etPassword;
                } else if (TextUtils.isEmpty(etPassword.getText().toString()) || etPassword.getText().toString().length() < 6) {
                    UtilToast.show("请输入6-20位密码");
                    etFocus = etPassword;
                } else if (!etPassword.getText().toString().equals(etPasswordAffirm.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    etFocus = etPasswordAffirm;
                } else
                    change(MyApplication.myPreferences.getUid(), etPasswordOld.getText().toString(),
                            etPassword.getText().toString());
                break;
        }
        // Focus is requested after the switch, so each failing branch only has to name its field.
        if (etFocus != null)
            etFocus.requestFocus();
    }

    /**
     * 修改密码
     */
    private void change(String member_id, String oldPassword, String newPassword) {
        new MemberPwsEditJson(new AsyCallBack<ResponseInfo>() {

            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                // Disabling confirm while the request runs keeps it from being sent twice.
                btConfirm.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, Object js, ResponseInfo info) throws Exception {
                super.onSuccess(toast, what, js, info);
            }

            @Override
            public void onSuccess(String toast, int what, ResponseInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Server tips are shown when present. Otherwise the text follows the status: for
                // example, status "0" with empty tips shows "修改失败".
                UtilToast.show(!TextUtils.isEmpty(info.getTips()) ? info.getTips() :
                        "1".equals(info.getStatus()) ? "修改成功" : "修改失败");
                // On success, the push alias, saved preferences and the chat session are cleared
                // and SettingActivity is closed if it is open. Login starts before this screen
                // finishes.
                if (info.getStatus().equals("1")) {
                    // The alias reads the uid here, before myPreferences.clear() below releases
                    // the stored data.
                    PushAgent.getInstance(ChangePasswordActivity.this).removeAlias("lmsuser" + MyApplication.myPreferences.getUid(),
                            "lmsuser", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                }
                            });
                    MyApplication.myPreferences.clear();// 释放数据
                    EMClient.getInstance().logout(true);
                    if (MyApplication.getInstance().hasActivity(SettingActivity.class))
                        MyApplication.getInstance().finishActivity(SettingActivity.class);
                    startVerifyActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Confirm is re-enabled when the request ends, so a failed change can be retried.
                btConfirm.setEnabled(true);
            }
        }, member_id, oldPassword, newPassword).execute(true);
    }
}
