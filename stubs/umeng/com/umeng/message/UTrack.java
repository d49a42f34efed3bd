// 替代品（stand-in）：代替友盟推送 SDK 的 UTrack，只保留应用用到的回调接口
package com.umeng.message;

public class UTrack {

    /**
     * 别名操作的结果回调。
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
