/*
 * Fetches TeacherVideoInfo from the endpoint in @HttpInlet for one id and uid pair. If status is
 * not "1", it returns null and sets TOAST.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherVideoInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//老师视频列表--port/teacher_videos.php
@HttpInlet("port/teacher_videos.php")
public class TeacherVideoJson extends BasePost<TeacherVideoInfo> {
    public String id,uid;

    /**
     * The teacherid argument is stored in id and memberid in uid, so the values end up under the
     * shorter field names.
     */
    public TeacherVideoJson(AsyCallBack<TeacherVideoInfo> callBack, String teacherid, String memberid) {
        super(callBack);
        this.id = teacherid;
        this.uid = memberid;
    }

    @Override
    protected TeacherVideoInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), TeacherVideoInfo.class);
        }
        TOAST = o.optString("tips");
        return null;
    }
}
