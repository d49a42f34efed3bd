// 替代品：代替环信 SDK 的 EMValueCallBack（带返回值的回调）
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
