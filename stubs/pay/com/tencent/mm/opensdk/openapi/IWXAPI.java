// 替代品（stand-in）：代替微信 OpenSDK 的 IWXAPI（由 WXAPIFactory 创建）
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** 支付请求：打开 "应用包名.wxapi.WXPayEntryActivity"。 */
    boolean sendReq(BaseReq req);

    /** 在 WXPayEntryActivity 中调用：把支付结果交给 handler.onResp。 */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
