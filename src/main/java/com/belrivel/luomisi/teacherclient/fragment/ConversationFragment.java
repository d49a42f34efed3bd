/*
 * Shows the conversation list from the Hyphenate EMClient SDK below three entry buttons. refresh
 * rebuilds the shared rows list on the main thread from every conversation that has a last
 * message, newest first, and the adapter reads rows directly, so rows is changed only on that
 * thread. The adapter field tells whether the view exists: onCreateView sets it, onDestroyView
 * clears it, and a refresh does nothing while it is null. nameAndImage chooses the title and
 * avatar both for drawing a row and for the extras passed to ChatActivity.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.ChatActivity;
import com.belrivel.luomisi.teacherclient.activity.ContactInviteActivity;
import com.belrivel.luomisi.teacherclient.activity.CustomerServiceActivity;
import com.belrivel.luomisi.teacherclient.activity.GroupActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.belrivel.luomisi.teacherclient.utils.TimeUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表：上面是“我的群组”“客服”“邀请好友”入口，下面是环信会话（名称、最后一条消息、时间、未读数），点会话进入聊天。
 * 参数 flag 为 "0" 时是独立界面（ConversationActivity），显示返回键；首页的消息页没有参数。
 */
public class ConversationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** 每行：会话和刷新时的最后一条消息 */
    private final List<Object[]> rows = new ArrayList<>();
    /**
     * Also marks whether the view is alive; refresh checks it for null before touching rows.
     */
    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        // Null arguments are allowed: getString gives null for a missing flag, and
        // "0".equals(null) is false, so the back button stays hidden.
        boolean alone = getArguments() != null && "0".equals(getArguments().getString("flag"));
        view.findViewById(R.id.tv_back).setVisibility(alone ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("消息");
        view.findViewById(R.id.tv_my_group).setOnClickListener(this);
        view.findViewById(R.id.tv_kefu).setOnClickListener(this);
        view.findViewById(R.id.tv_invite).setOnClickListener(this);
        ListView listView = view.findViewById(R.id.lv_conversation);
        // The empty view shows until refresh adds a row, and also whenever no conversation has a
        // last message.
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A refresh posted before the view was destroyed but run afterwards then returns early
        // instead of updating a list that no longer exists.
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes new messages and read counts show after coming back from
        // ChatActivity.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide get no onResume, so this reloads when the page
        // becomes visible again.
        if (!hidden) refresh();
    }

    /**
     * 可在任意线程调用：切到主线程重读会话（按最后消息时间倒序）并更新首页未读角标；界面还没建好时不做事
     */
    public void refresh() {
        // Each call posts its own rebuild, so several quick calls run several full rebuilds in
        // order, and the last one wins.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) return;
                rows.clear();
                // getAllConversations returns a map whose values come in no set order, which is
                // why the sort below is needed.
                for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                    EMMessage last = conversation.getLastMessage();
                    // Skipping conversations without a last message keeps every row able to supply
                    // a time for sorting and a message for nameAndImage.
                    if (last != null) rows.add(new Object[]{conversation, last});
                }
                Collections.sort(rows, new Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] a, Object[] b) {
                        // b before a gives descending order, so a message at 2000 ms sorts above
                        // one at 1000 ms; Long.compare avoids the overflow that subtracting two
                        // longs can cause.
                        return Long.compare(((EMMessage) b[1]).getMsgTime(), ((EMMessage) a[1]).getMsgTime());
                    }
                });
                adapter.notifyDataSetChanged();
                // Only when hosted in MainActivity; on the standalone page there is no badge to
                // update.
                if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).setUnReadNumber();
            }
        });
    }

    /**
     * 名称和头像：群为缓存的群名（没有时用消息带的群名）和消息带的群头像；单聊取对方的，
     * 收到的消息带的是发送者自己的 lms_user_*，自己发的消息带的是 lms_oppositeSide_*
     */
    private static String[] nameAndImage(EMConversation conversation, EMMessage last) {
        // For a group this id is the group id; for a single chat it is the other user's id, which
        // the sender check below relies on.
        String id = conversation.conversationId();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            // A name from the cached group wins; without one the message attribute is used, and
            // without that the group id itself, so a group "g1" with no name shows "g1".
            return new String[]{group != null ? group.getGroupName() : last.getStringAttribute("lms_group_name", id),
                    last.getStringAttribute("lms_group_image", "")};
        }
        // Example: in conversation "u2", a last message from "u2" is received and read with
        // lms_user_*; one from anyone else was sent by us and read with lms_oppositeSide_*. A
        // missing name falls back to the id, a missing image to "".
        boolean received = id.equals(last.getFrom());
        return new String[]{last.getStringAttribute(received ? "lms_user_name" : "lms_oppositeSide_name", id),
                last.getStringAttribute(received ? "lms_user_image" : "lms_oppositeSide_image", "")};
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when isLogin returns false.
        if (!LoginUtils.isLogin(getActivity(), MyApplication.myPreferences.getUid())) return;
        // Any view other than the group and service buttons opens the invite page, so a new button
        // wired to this listener must be added to the chain.
        Class<?> cls = v.getId() == R.id.tv_my_group ? GroupActivity.class
                : v.getId() == R.id.tv_kefu ? CustomerServiceActivity.class : ContactInviteActivity.class;
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes rows directly; no header views are added to the list, so the two line
        // up.
        EMConversation conversation = (EMConversation) rows.get(position)[0];
        String[] info = nameAndImage(conversation, (EMMessage) rows.get(position)[1]);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", conversation.conversationId());
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            intent.putExtra("chatType", 2);
            intent.putExtra("lms_group_name", info[0]);
            intent.putExtra("lms_group_image", info[1]);
        } else {
            intent.putExtra("chatType", 1);
            intent.putExtra("lms_user_name", info[0]);
            // The same name is sent under both name keys for a single chat, while the avatar goes
            // only under lms_oppositeSide_image.
            intent.putExtra("lms_oppositeSide_name", info[0]);
            intent.putExtra("lms_oppositeSide_image", info[1]);
        }
        startActivity(intent);
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is refilled in full below, so it never keeps an old name, time or
            // unread count.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            EMConversation conversation = (EMConversation) rows.get(position)[0];
            EMMessage last = (EMMessage) rows.get(position)[1];
            // Read live from the conversation while drawing, not stored in rows, so it can differ
            // from the state at the last refresh.
            int unread = conversation.getUnreadMsgCount();
            ((TextView) row.findViewById(R.id.tv_name)).setText(nameAndImage(conversation, last)[0]);
            ((TextView) row.findViewById(R.id.tv_message)).setText(EaseCommonUtils.getMessageDigest(last));
            ((TextView) row.findViewById(R.id.tv_time)).setText(TimeUtils.formatTime("MM-dd HH:mm", last.getMsgTime()));
            TextView tvUnread = row.findViewById(R.id.tv_unread);
            tvUnread.setText(String.valueOf(unread));
            // A count of 0 hides the badge, and any positive count shows it.
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
