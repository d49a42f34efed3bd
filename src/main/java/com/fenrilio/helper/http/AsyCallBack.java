/*
 * Callback with empty defaults for AsyPost. AsyPost calls the four-argument onSuccess and the
 * three-argument onFail, which by default drop the object and forward. AsyPost always passes 0 as
 * what, and it logs exceptions thrown by these methods and carries on.
 */
package com.fenrilio.helper.http;

/**
 * 请求回调，全部在主线程执行：onStart，然后 onSuccess 或 onFail，最后总是 onEnd。
 * 带 Object 的两个方法先被调用（Object 为服务器返回的 JSONObject，网络失败时为 null），默认转给不带 Object 的方法。
 */
public class AsyCallBack<T> {

    public void onStart(int what) throws Exception {
    }

    public void onSuccess(String toast, int what, T t) throws Exception {
    }

    public void onSuccess(String toast, int what, Object object, T t) throws Exception {
        onSuccess(toast, what, t);
    }

    public void onFail(String toast, int what) throws Exception {
    }

    public void onFail(String toast, int what, Object object) throws Exception {
        onFail(toast, what);
    }

    public void onEnd(String toast, int what) throws Exception {
    }
}
