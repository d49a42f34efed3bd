/*
 * Wraps one request to the endpoint named in @HttpInlet. The constructor stores the callback plus
 * the uid and keywords strings, and parser either turns the reply into a CollectMusicInfo or
 * records the server's tip.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.CollectMusicInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//乐谱收藏列表--port/teacher_musicollect.php
@HttpInlet("port/teacher_musicollect.php")
public class TeacherMusicCollectJson extends BasePost<CollectMusicInfo> {
    public String uid,keywords;

    public TeacherMusicCollectJson(AsyCallBack<CollectMusicInfo> callBack, String uid,String keywords) {
        super(callBack);
        this.uid = uid;
        this.keywords = keywords;
    }

    @Override
    protected CollectMusicInfo parser(JSONObject o) throws Exception {
        // optString gives an empty string when status is missing, so only a status of "1" reaches
        // the Gson mapping and anything else falls through.
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), CollectMusicInfo.class);
        }
        TOAST = o.optString("tips");
        return null;
    }
}
