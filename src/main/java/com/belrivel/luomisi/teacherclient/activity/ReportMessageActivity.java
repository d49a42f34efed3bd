/*
 * Collects a name, a phone number and a message, checks them, and posts them with the stored user
 * id through BaomingAddJson. onClick does the checks and only calls send() when all three fields
 * have text. send() disables the confirm button from the request's start until its end. The screen
 * closes only when the reply status is "1".
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.BaomingAddJson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 投诉反馈：姓名、电话和内容，经唯一带留言字段的接口 BaomingAddJson 提交
 */
public class ReportMessageActivity extends BaseActivity {

    private EditText etName;
    private EditText etTel;
    private EditText etContent;
    private Button btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_message);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.shell_report_title);
        etName = findViewById(R.id.et_name);
        etTel = findViewById(R.id.et_tel);
        etContent = findViewById(R.id.et_content);
        btConfirm = findViewById(R.id.bt_confirm);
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
        // This activity is itself the click listener, so clicks from any other view are ignored.
        if (v.getId() != R.id.bt_confirm)
            return;
        // The fields are checked in the order name, phone, content, and only the first empty one
        // gets a toast, so one tap shows at most one message. Only emptiness is tested, so text
        // made only of spaces passes.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            UtilToast.show(R.string.shell_report_name);
        } else if (TextUtils.isEmpty(etTel.getText().toString())) {
            UtilToast.show(R.string.shell_report_tel);
        } else if (TextUtils.isEmpty(etContent.getText().toString())) {
            UtilToast.show(R.string.shell_report_content);
        } else {
            send();
        }
    }

    /**
     * The field texts are read when the request is built, so the values sent are the ones present
     * at the tap.
     */
    private void send() {
        // The button stays disabled from onStart to onEnd, so a second tap cannot start a parallel
        // submission.
        new BaomingAddJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                btConfirm.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, ResponseInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // The server's tips text wins when present; otherwise the fallback text depends on
                // the status. For example, status "0" with empty tips shows the failure text and
                // keeps the form open.
                boolean ok = "1".equals(info.getStatus());
                UtilToast.show(!TextUtils.isEmpty(info.getTips()) ? info.getTips() : ok ? "提交成功" : "提交失败");
                if (ok)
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
                // Restores the button that onStart disabled, so the form can be sent again after a
                // failed reply.
                btConfirm.setEnabled(true);
            }
        }, MyApplication.myPreferences.getUid(), etName.getText().toString(), etTel.getText().toString(),
                etContent.getText().toString()).execute(true);
    }
}
