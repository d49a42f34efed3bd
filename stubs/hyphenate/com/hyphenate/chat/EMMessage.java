// 替代品：代替环信 SDK 的 EMMessage（内存实现）
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, VOICE, CMD}

    public enum ChatType {Chat, GroupChat}

    private static final AtomicLong ids = new AtomicLong();

    private final Type type;
    /**
     * Ids here are a per-process counter (1, 2, 3, …) shared by all messages, not the SDK's
     * generated unique ids.
     */
    private String msgId = String.valueOf(ids.incrementAndGet());
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Type type) {
        this.type = type;
    }

    /** 发送方默认是当前登录用户 */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public static EMMessage createVideoSendMessage(String videoPath, int duration, String to) {
        EMMessage message = createSendMessage(Type.VIDEO);
        message.to = to;
        message.body = new EMVideoMessageBody(videoPath, duration);
        return message;
    }

    /** 投递给收件人的副本：同 id、同内容，未读 */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.chatType = chatType;
        copy.from = from;
        copy.to = to;
        copy.body = body;
        copy.msgTime = msgTime;
        copy.unread = true;
        copy.attributes.putAll(attributes);
        return copy;
    }

    /** 本条消息在 user 那边所属会话的 id：群聊为群 id，单聊为对方 */
    String conversationIdFor(String user) {
        // Has no SDK counterpart. For a one-to-one message seen by its recipient (to equals user),
        // it gives the sender. In every other case it gives to, including the sender's own view
        // and all group chats.
        return chatType == ChatType.GroupChat || !to.equals(user) ? to : from;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /** 没有该属性或值为 null 时返回 defaultValue */
    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
