/*
 * Posts a user id and an activity id to the ACTIVE_BAOMING path to join an activity. The whole
 * reply is mapped onto ResponseInfo through Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.ACTIVE_BAOMING)
public class ActiveBaomingJson extends BasePost<ResponseInfo> {

    public String uid;//用户id
    public String activeid;//活动id
    /**
     * String.valueOf(2) gives "2". The constructor never sets this field, so every instance
     * carries that same constant.
     */
    public String type=String.valueOf(2);

    public ActiveBaomingJson(AsyCallBack<ResponseInfo> back, String uid, String activeid) {
        super(back);
        this.uid = uid;
        this.activeid = activeid;

    }

    @Override
    protected ResponseInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(),ResponseInfo.class);
    }
}
