// 替代品：代替环信 SDK 的 EMConnectionListener（连接状态监听）
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
