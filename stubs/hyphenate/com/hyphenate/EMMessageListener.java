// 替代品：代替环信 SDK 的 EMMessageListener（消息监听）
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);
}
