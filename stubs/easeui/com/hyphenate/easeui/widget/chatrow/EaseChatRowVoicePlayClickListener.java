// 替代品：代替环信 EaseUI 的 EaseChatRowVoicePlayClickListener（只留播放标志；本替代品不发语音，标志恒为 false）
package com.hyphenate.easeui.widget.chatrow;

public class EaseChatRowVoicePlayClickListener {
    public static boolean isPlaying;
}
