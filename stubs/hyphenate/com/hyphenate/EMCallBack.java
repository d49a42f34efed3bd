// 替代品：代替环信 SDK 的 EMCallBack（登录等操作的回调）
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
