// 替代品（stand-in）：代替微信 OpenSDK 的 BaseReq
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
