// 替代品：代替环信 SDK 的 EMVideoMessageBody（视频消息体：本地路径和时长）
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private final String localUrl;
    private final int duration;

    /**
     * The SDK constructor also takes a thumbnail path and a file length.
     */
    public EMVideoMessageBody(String localUrl, int duration) {
        this.localUrl = localUrl;
        this.duration = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getDuration() {
        return duration;
    }
}
