/*
 * Builds a request to the endpoint in @HttpInlet that takes no input from the caller. Its only
 * field is type, fixed at "2", and any reply is mapped into WxShareInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.WxShareInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//微信分享--wx_share.php
@HttpInlet("port/wx_share.php")
public class WxShareJson extends BasePost<WxShareInfo> {
    /**
     * String.valueOf(2) gives the string "2"; the constructor does not change it.
     */
    public String type = String.valueOf(2);

    public WxShareJson(AsyCallBack<WxShareInfo> callBack ) {
        super(callBack);
    }
    @Override
    protected WxShareInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(), WxShareInfo.class);
    }
}
