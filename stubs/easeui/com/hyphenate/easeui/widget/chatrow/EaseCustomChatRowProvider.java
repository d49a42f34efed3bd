// 替代品：代替环信 EaseUI 的 EaseCustomChatRowProvider（应用只返回 null，故无方法）
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
