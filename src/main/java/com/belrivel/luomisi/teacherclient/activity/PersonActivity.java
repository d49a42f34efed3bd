/*
 * Shows a group member's profile in two steps. First the name and picture passed in the intent are
 * shown, so the screen is not empty while loading. They are then replaced by the server's member
 * info when it answers with status "1". The send button opens a one-to-one ChatActivity with that
 * member; it is hidden when the caller passes type "chat" and refused when the member is the
 * current user.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.MemberPersonInfo;
import com.belrivel.luomisi.teacherclient.conn.GroupMemberInfoJson;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 群成员资料：extras groupid（服务器群 id）、group_id（环信群 id）、member_id、name、pic，
 * 从聊天里打开时 type 为 "chat"，此时不显示“发消息”（已经在聊天里）
 */
public class PersonActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvCity;
    private ImageView ivHead;
    private View btnSend;
    /**
     * Used both for the member-info request and to build the chat account id in onClick.
     */
    private String memberId;
    /**
     * Picture URL currently shown, from the intent or the server, forwarded to the chat screen as
     * the other side's image.
     */
    private String pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvSex = findViewById(R.id.tv_sex);
        tvCity = findViewById(R.id.tv_city);
        ivHead = findViewById(R.id.iv_head);
        btnSend = findViewById(R.id.btn_send);
        memberId = getIntent().getStringExtra("member_id");
        tvTitle.setText("个人资料");
        // Intent values fill the screen right away; initData may overwrite them once the server
        // answers.
        showPerson(getIntent().getStringExtra("name"), getIntent().getStringExtra("pic"));
        btnSend.setVisibility("chat".equals(getIntent().getStringExtra("type")) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setOnClick() {
        btnSend.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The request sends the current uid, the server-side group id from the intent and the
        // member id.
        new GroupMemberInfoJson(new AsyCallBack<MemberPersonInfo>() {
            @Override
            public void onSuccess(String toast, int what, MemberPersonInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Any other status keeps the intent's name and picture and shows no message.
                if ("1".equals(info.getStatus())) {
                    showPerson(info.getTitle(), info.getPic());
                    tvSex.setText(info.getSex());
                    tvCity.setText(info.getCity());
                }
            }
        }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("groupid"), memberId).execute(false);
    }

    private void showPerson(String name, String pic) {
        // Kept in a field so onClick forwards whichever picture is on screen at the time.
        this.pic = pic;
        tvName.setText(name);
        // The placeholder shows while loading, and stays if the load fails.
        Glide.with(this).load(pic).placeholder(R.drawable.chat_default_head).into(ivHead);
    }

    /** 发消息：和该成员单聊，环信账号为 "lmsuser" + member_id */
    @Override
    public void onClick(View v) {
        // Starting a chat with yourself is refused; a null member_id never equals the uid, so it
        // passes this check.
        if (MyApplication.myPreferences.getUid().equals(memberId)) {
            Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("chatType", 1);
        // The chat account id is the member id with a fixed prefix.
        intent.putExtra("userId", "lmsuser" + memberId);
        // The displayed name is sent both as the user name and as the other side's name.
        intent.putExtra("lms_user_name", tvName.getText().toString());
        intent.putExtra("lms_oppositeSide_name", tvName.getText().toString());
        intent.putExtra("lms_oppositeSide_image", pic);
        startVerifyActivity(ChatActivity.class, intent);
    }
}
