// 替代品：代替环信 EaseUI 的 EaseCommonUtils（消息摘要）
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    /** 文字消息为其文字，媒体消息为 [图片] / [视频] / [语音] */
    public static String getMessageDigest(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case VOICE:
                return "[语音]";
            default:
                // Location and file messages give an empty digest here, unlike EaseUI.
                return "";
        }
    }
}
