/*
 * Hosts a conversation-list fragment: after the layout is set, initView adds a
 * ConversationFragment, created with the argument flag set to "0", into the container with id
 * conversation.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseFragmentActivity;
import com.belrivel.luomisi.teacherclient.fragment.ConversationFragment;

public class ConversationActivity extends BaseFragmentActivity {


    @BindView(R.id.conversation)
    ConstraintLayout conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
    }

    @Override
    protected void initView() {

        //创建会话列表fragment，通过flag参数指定其显示方式

        ConversationFragment conversationFragment = new ConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", "0");

        // Arguments have to be set before the fragment is added, so this comes ahead of the
        // transaction.
        conversationFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.conversation, conversationFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setOnClick() {
    }
}
