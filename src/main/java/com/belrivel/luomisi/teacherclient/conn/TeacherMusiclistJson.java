/*
 * Requests a paged list for one id and uid from the endpoint in @HttpInlet. It returns
 * MusicMenulistInfo when status is "1" and null otherwise.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.MusicMenulistInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//点击请求歌单接口--port/teacher_musiclist.php
@HttpInlet("port/teacher_musiclist.php")
public class TeacherMusiclistJson extends BasePost<MusicMenulistInfo> {
    /**
     * All three values are kept as strings, so the caller passes the page number already
     * formatted.
     */
    public String id,uid,page;

    public TeacherMusiclistJson(AsyCallBack<MusicMenulistInfo> callBack, String id,String uid,String page) {
        super(callBack);
        this.id = id;
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected MusicMenulistInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), MusicMenulistInfo.class);
        }
        TOAST = o.optString("tips");
        return null;
    }
}
