/*
 * Lets the user write a comment on the item named by the type and id extras and posts it with
 * TeacherDiscussJson. Empty or whitespace-only text is rejected before any request is sent. The
 * server's tips are shown on every parsed reply. The activity closes with RESULT_OK only when the
 * status is "1".
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherDiscussJson;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 写评论：extras type、id（被评论的视频）；发表成功返回 RESULT_OK
 */
public class CommentActivity extends BaseActivity {
    private EditText etComment;
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void initView() {
        etComment = findViewById(R.id.et_comment);
        btSubmit = findViewById(R.id.bt_submit);
    }

    @Override
    protected void setOnClick() {
        btSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input made only of spaces counts as empty and shows the prompt instead
        // of sending.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        new TeacherDiscussJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onSuccess(String toast, int what, ResponseInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                Toast.makeText(context, info.getTips(), Toast.LENGTH_SHORT).show();
                // With any other status the screen stays open and the typed text is kept, so the
                // user can send again.
                if ("1".equals(info.getStatus())) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            // A failed request shows the failure toast and leaves the text in place.
            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        }, getIntent().getStringExtra("type"), getIntent().getStringExtra("id"),
                MyApplication.myPreferences.getUid(), "", content).execute(true);
    }
}
