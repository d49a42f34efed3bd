// 替代品：代替环信 SDK 的 EMChatManager（内存实现：每个账号各有一套会话）
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** 账号 → (会话 id → 会话) */
    final Map<String, Map<String, EMConversation>> conversations = new ConcurrentHashMap<>();
    final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** 未登录时返回一个用完即弃的空表 */
    private Map<String, EMConversation> of(String user) {
        if (user == null) return new HashMap<>();
        conversations.putIfAbsent(user, new ConcurrentHashMap<String, EMConversation>());
        return conversations.get(user);
    }

    private Map<String, EMConversation> mine() {
        return of(EMClient.getInstance().getCurrentUser());
    }

    private EMConversation conversation(String user, EMMessage message) {
        return getOrCreate(of(user), message.conversationIdFor(user), message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
    }

    private static EMConversation getOrCreate(Map<String, EMConversation> map, String id, EMConversation.EMConversationType type) {
        map.putIfAbsent(id, new EMConversation(id, type));
        return map.get(id);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** 当前账号所有会话的未读数之和 */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : mine().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** 内存实现：会话一直在内存里，无需加载 */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        // deleteMessages is ignored and the conversation just leaves memory; the SDK also removes
        // stored messages from its local database when it is true.
        return mine().remove(id) != null;
    }

    /** 不存在时返回 null */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> map = mine();
        return createIfNotExists ? getOrCreate(map, id, type) : map.get(id);
    }

    /** 会话 id → 会话（当前账号的副本） */
    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(mine());
    }

    /**
     * 存入发送方（getFrom()，默认当前账号）的会话，并把未读副本投递给对方，群聊则投递给群里除发送方外的每个成员；
     * CMD 消息不存入会话。收件人正是当前登录账号时，同步通知消息监听（onMessageReceived / onCmdMessageReceived）。
     */
    public void sendMessage(EMMessage message) {
        // Delivery is in-process and done before this returns, and no message status callback is
        // called; the SDK sends over the network asynchronously and reports through that callback.
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        String from = message.getFrom();
        List<String> receivers;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().groups.get(message.getTo());
            receivers = group == null ? Collections.<String>emptyList() : group.getMembers();
        } else {
            receivers = Collections.singletonList(message.getTo());
        }
        if (!cmd) conversation(from, message).append(message);
        for (String receiver : receivers) {
            if (receiver.equals(from)) continue;
            EMMessage copy = message.copyForReceiver();
            if (!cmd) conversation(receiver, copy).append(copy);
            if (receiver.equals(EMClient.getInstance().getCurrentUser())) {
                for (EMMessageListener listener : listeners) {
                    if (cmd) listener.onCmdMessageReceived(Collections.singletonList(copy));
                    else listener.onMessageReceived(Collections.singletonList(copy));
                }
            }
        }
    }
}
