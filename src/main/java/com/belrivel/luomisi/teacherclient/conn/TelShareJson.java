/*
 * Builds a request to the endpoint in @HttpInlet that takes no input from the caller. Its only
 * field is type, fixed at "2", and any reply is mapped into TelShareInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TelShareInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//电话分享--tel_share.php
@HttpInlet("port/tel_share.php")
public class TelShareJson extends BasePost<TelShareInfo> {
    /**
     * String.valueOf(2) gives the string "2"; the constructor does not change it.
     */
    public String type = String.valueOf(2);

    public TelShareJson(AsyCallBack<TelShareInfo> callBack ) {
        super(callBack);
    }
    @Override
    protected TelShareInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(), TelShareInfo.class);
    }
}
