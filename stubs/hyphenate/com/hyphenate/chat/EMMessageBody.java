// 替代品：代替环信 SDK 的 EMMessageBody（消息体基类）
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
