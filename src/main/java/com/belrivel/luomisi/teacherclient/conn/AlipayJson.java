/*
 * Sends one code to the ALIPAY path under teacherpay/ through the BasePost setup, and turns the
 * JSON reply into AlipayInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.AlipayInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.ALIPAY)
public class AlipayJson extends BasePost<AlipayInfo> {

    public String code;

    public AlipayJson(AsyCallBack<AlipayInfo> back, String code) {
        super(back);
        this.code = code;
    }

    /**
     * Returns the parent's answer for every key, so this override leaves the result unchanged.
     */
    @Override
    protected boolean skipSecret(String key) {
        return super.skipSecret(key);
    }

    @Override
    protected AlipayInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), AlipayInfo.class);
    }
}
