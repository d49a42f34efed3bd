// 替代品（stand-in）：代替微信 OpenSDK 的 WXAPIFactory。不启动微信：sendReq 直接打开应用自己的
// WXPayEntryActivity，handleIntent 给出结果：默认"用户取消"（errCode -2）；
// 只有同包的测试代码把 paid 设为 true 时才给出成功（errCode 0）。
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /** 仅供测试切换为"已支付"，主代码不得修改。 */
    static boolean paid;

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payreq_prepayid";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always returns true and drops the app id; the real registerApp registers the id
                // with WeChat.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only PayReq is handled; other request types, which the real SDK passes to
                // WeChat, get false.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.errCode = paid ? 0 : -2;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
