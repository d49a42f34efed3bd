/*
 * Receives the payment callback intent, stores the result code of a pay response in the static
 * errCode, then closes. Both onCreate and onNewIntent pass the intent to the SDK's handleIntent,
 * which calls onResp; if the SDK rejects the intent, the activity finishes at once.
 */
package com.belrivel.luomisi.teacherclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：把结果码存入 errCode（0 成功，1 表示还没有结果）后关闭，由 PayActivity 在 onResume 中读取
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so it outlives this activity; nothing here resets it, so a reader sees the last code
     * stored.
     */
    public static int errCode = 1;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this))
            finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that started the
        // activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this))
            finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types still close the activity but leave errCode unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
            errCode = resp.errCode;
        finish();
    }
}
