// 替代品（stand-in）：代替微信 OpenSDK 的 BaseResp。errCode：0 成功，-2 用户取消
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
