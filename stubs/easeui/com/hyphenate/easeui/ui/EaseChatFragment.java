// 替代品：代替环信 EaseUI 的 EaseChatFragment（代码搭建的聊天界面，不用 XML 资源）
// 参数 "chatType"（1 单聊，2 群聊）、"userId"（对方账号或群 id）。界面在 onActivityCreated 里加进 getView()，
// 所以子类的 onCreateView 可以返回自己的空容器（ViewGroup）。扩展菜单带 2（拍摄视频）和 4（本地视频）两项，
// 点击只交给 EaseChatFragmentHelper；请求码 4 的结果（extra "path" 视频路径、"dur" 时长）发成视频消息。
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    private static final int REQUEST_CODE_VIDEO = 4;

    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EMConversation conversation;

    private EaseChatFragmentHelper chatFragmentHelper;
    private List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final RowListener rowListener = new RowListener();
    private ListView messageList;
    private LinearLayout extendMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        chatType = getArguments().getInt("chatType", 1);
        toChatUsername = getArguments().getString("userId");
        ((ViewGroup) getView()).addView(buildViews());
        // EaseUI's fragment registers its own picture, camera and location items at this point;
        // this stub adds only these two video items.
        registerExtendMenuItem("拍摄视频", 2);
        registerExtendMenuItem("本地视频", 4);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        setSomeThing();
        refresh();
    }

    /** 界面和参数就绪后调用一次；默认标题为群名（群在缓存里时）或对方账号 */
    protected void setSomeThing() {
        EMGroup group = chatType == 2 ? EMClient.getInstance().groupManager().getGroup(toChatUsername) : null;
        titleBar.setTitle(group != null ? group.getGroupName() : toChatUsername);
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    private View buildViews() {
        final Activity context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) chatFragmentHelper.onEnterToChatDetails();
            }
        });
        root.addView(titleBar);
        // onSetCustomChatRowProvider is never asked for here, while EaseUI's fragment passes its
        // result to the message list when it sets the list up.
        messageList = new ListView(context);
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(extendMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        inputBar.addView(more);
        final EditText input = new EditText(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                    input.setText("");
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        extendMenu = new LinearLayout(context);
        extendMenu.setVisibility(View.GONE);
        root.addView(extendMenu);
        return root;
    }

    /** 往扩展菜单加一项；点击时调用 helper.onExtendMenuItemClick(itemId, view)，本类没有默认动作 */
    protected void registerExtendMenuItem(String name, final int itemId) {
        Button item = new Button(getActivity());
        item.setText(name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(View.GONE);
                if (chatFragmentHelper != null) chatFragmentHelper.onExtendMenuItemClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }

    /** 设聊天类型、调 onSetMessageAttributes，再发送并刷新列表 */
    protected void sendMessage(EMMessage message) {
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    /** 重取会话、标为已读、刷新列表并滚到底 */
    private void refresh() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, chatType == 2
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with an OK result becomes a message here, whereas EaseUI's fragment
        // turns its own camera, album and map results into messages.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            sendMessage(EMMessage.createVideoSendMessage(data.getStringExtra("path"), data.getIntExtra("dur", 0), toChatUsername));
        }
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /** 本会话收到消息时，切到主线程刷新（界面在前台时） */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
                if (id.equals(toChatUsername)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed()) refresh();
                        }
                    });
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }
    };

    /** 每行：发送者（当头像，可点）+ 内容（当气泡，可点）；自己发的靠右 */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                for (int i = 0; i < 2; i++) {
                    TextView view = new TextView(parent.getContext());
                    view.setOnClickListener(rowListener);
                    view.setOnLongClickListener(rowListener);
                    row.addView(view);
                }
            }
            EMMessage message = messages.get(position);
            row.setGravity(TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser()) ? Gravity.END : Gravity.START);
            TextView avatar = (TextView) row.getChildAt(0);
            TextView bubble = (TextView) row.getChildAt(1);
            avatar.setTag(message);
            // The sender shows as a text name, not as the image avatar that EaseUI's rows draw.
            avatar.setText(message.getStringAttribute("lms_user_name", message.getFrom()) + "：");
            bubble.setTag(message);
            bubble.setText(EaseCommonUtils.getMessageDigest(message));
            return row;
        }
    }

    /** 头像（行内第 0 个）和气泡的点击、长按都交给 helper；气泡点击未处理时无默认动作 */
    private class RowListener implements View.OnClickListener, View.OnLongClickListener {
        private boolean isAvatar(View v) {
            return ((ViewGroup) v.getParent()).indexOfChild(v) == 0;
        }

        @Override
        public void onClick(View v) {
            EMMessage message = (EMMessage) v.getTag();
            if (chatFragmentHelper == null) return;
            if (isAvatar(v)) chatFragmentHelper.onAvatarClick(message.getFrom());
            else chatFragmentHelper.onMessageBubbleClick(message);
        }

        @Override
        public boolean onLongClick(View v) {
            EMMessage message = (EMMessage) v.getTag();
            if (chatFragmentHelper == null) return false;
            if (isAvatar(v)) chatFragmentHelper.onAvatarLongClick(message.getFrom());
            else chatFragmentHelper.onMessageBubbleLongClick(message);
            return true;
        }
    }

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
