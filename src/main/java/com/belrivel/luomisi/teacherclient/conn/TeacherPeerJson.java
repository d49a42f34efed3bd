/*
 * Holds an id and a uid for the endpoint in @HttpInlet. A reply with status "1" becomes
 * CommentPeerInfo; otherwise the tips text goes into TOAST.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.CommentPeerInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//获取老师对点评--port/teacher_peer.php
@HttpInlet("port/teacher_peer.php")
public class TeacherPeerJson extends BasePost<CommentPeerInfo> {
    public String id,uid;

    public TeacherPeerJson(AsyCallBack<CommentPeerInfo> callBack, String id,String uid) {
        super(callBack);
        this.id = id;
        this.uid = uid;
    }

    @Override
    protected CommentPeerInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), CommentPeerInfo.class);
        }
        // If tips is missing, optString leaves TOAST as an empty string, and null is still
        // returned.
        TOAST = o.optString("tips");
        return null;
    }
}
