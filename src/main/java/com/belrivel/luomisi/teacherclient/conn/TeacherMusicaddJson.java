/*
 * Holds an id and a uid for the endpoint in @HttpInlet and maps a reply whose status is "1" to
 * TeacherMusicInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherMusicInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//收藏取消乐谱---port/teacher_accom.php
@HttpInlet("port/teacher_accom.php")
public class TeacherMusicaddJson extends BasePost<TeacherMusicInfo> {
    public String id,uid;

    public TeacherMusicaddJson(AsyCallBack<TeacherMusicInfo> callBack, String id,String uid) {
        super(callBack);
        this.id = id;
        this.uid = uid;
    }

    @Override
    protected TeacherMusicInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            // Gson reads the JSON text again, so reply keys with no matching TeacherMusicInfo
            // field are ignored and absent keys leave their fields at default values.
            return new Gson().fromJson(o.toString(), TeacherMusicInfo.class);
        }
        TOAST = o.optString("tips");
        return null;
    }
}
