// 替代品：代替环信 SDK 的 EMImageMessageBody（图片消息体；内存实现里地址原样保存）
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String remoteUrl;

    /**
     * The SDK constructor takes a File instead.
     */
    public EMImageMessageBody(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
