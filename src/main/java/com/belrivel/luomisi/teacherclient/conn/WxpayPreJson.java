/*
 * Holds one code string for the endpoint in @HttpInlet, which sits under wxteacherpay/ rather than
 * the port/ prefix used by the other requests. The whole reply is mapped into WxPayInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.WxPayInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//支付提交信息--wxpay_pre.php
@HttpInlet("wxteacherpay/wxpay_pre.php")
public class WxpayPreJson extends BasePost<WxPayInfo> {
    public String code;
    public WxpayPreJson(AsyCallBack<WxPayInfo> callBack, String code) {
        super(callBack);
        this.code = code;
    }

    /**
     * There is no status check or TOAST handling, so every reply becomes a WxPayInfo.
     */
    @Override
    protected WxPayInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(), WxPayInfo.class);
    }
}
