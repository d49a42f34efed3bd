/*
 * Renames a chat group. The title shows the current name from the "name" extra, and a Save action
 * in the title bar submits the text in the edit box. The rename request goes to the server with
 * the "id" extra. When it returns status "1", a command message carrying the "group_id" extra is
 * sent to that group chat and the screen closes. Save is disabled while the request runs.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.Group_EditNameJson;
import com.fenrilio.helper.http.AsyCallBack;

public class ChangeGroupNameActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.et_cahnge)
    EditText etCahnge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
    }

    @Override
    protected void initView() {
        tvTitle.setText(getIntent().getStringExtra("name"));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
    }

    @Override
    protected void setOnClick() {
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // An empty box is not sent; the box's hint is shown as the prompt instead.
                if (!TextUtils.isEmpty(etCahnge.getText().toString())) {
                    goChange();
                } else {
                    Toast.makeText(context, etCahnge.getHint(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void goChange() {
        new Group_EditNameJson(new AsyCallBack<ResponseInfo>() {

            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                // Blocking Save during the request prevents sending the same rename twice.
                tvTitleRight.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, ResponseInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // With any other status nothing is shown, and the screen stays open for another
                // try.
                if (info.getStatus().equals("1")){
                    Toast.makeText(context, TextUtils.isEmpty(info.getTips()) ? "修改成功！" : info.getTips(), Toast.LENGTH_SHORT).show();
                    // 创建一条cmd消息，并作为附加参数传入群ID
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
                    cmdMsg.setAttribute("group_id", getIntent().getStringExtra("group_id"));
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody("chengname");
                    // The command is addressed to the group id itself, which matches the GroupChat
                    // chat type set above.
                    cmdMsg.setTo(getIntent().getStringExtra("group_id"));
                    cmdMsg.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                    // The screen closes without waiting for any result from sendMessage.
                    finish();
                }
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Save is enabled again when the request ends, whatever its outcome.
                tvTitleRight.setEnabled(true);
            }
        }, getIntent().getStringExtra("id"), etCahnge.getText().toString()).execute(true);
    }
}
