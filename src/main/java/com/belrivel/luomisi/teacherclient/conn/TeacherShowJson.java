/*
 * Asks the endpoint in @HttpInlet for a page of TeacherShowInfo for one brandid and uid, and keeps
 * the bean only when status is "1".
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherShowInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//活动展示列表--port/teacher_show.php
@HttpInlet("port/teacher_show.php")
public class TeacherShowJson extends BasePost<TeacherShowInfo> {
    public String brandid,uid,page;

    public TeacherShowJson(AsyCallBack<TeacherShowInfo> callBack, String brandid,String uid,String page) {
        super(callBack);
        this.brandid = brandid;
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected TeacherShowInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), TeacherShowInfo.class);
        }
        // Any other status stores tips in TOAST and returns null.
        TOAST = o.optString("tips");
        return null;
    }
}
