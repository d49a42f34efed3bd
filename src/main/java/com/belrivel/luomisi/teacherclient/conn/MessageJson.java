/*
 * Keeps uid and page for the port/message.php inlet. parser builds a MessageInfo only when the
 * reply's status is "1"; otherwise it stores the reply's tips in TOAST and returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.MessageInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/message.php")
public class MessageJson extends BasePost<MessageInfo> {

    public String uid;
    public String page;
    public MessageJson(AsyCallBack<MessageInfo> back, String uid, String page) {
        super(back);//将回调归类于对象
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected MessageInfo parser(JSONObject object) throws Exception {
        // optString turns a numeric status of 1 into "1", so both forms pass the check.
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), MessageInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
