/*
 * Requests a page of TeacherScourseInfo from the endpoint in @HttpInlet using the brandid,
 * modelid, jibieid, uid and page strings. The reply is mapped only when status is "1".
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherScourseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//精品课列表--port/teacher_scourse.php
@HttpInlet("port/teacher_scourse.php")
public class TeacherScourseJson extends BasePost<TeacherScourseInfo> {
    public String brandid,modelid,jibieid,uid,page;
    /**
     * Arguments are assigned in field order, so a call passes the three filter ids first, then
     * uid, then page.
     */
    public TeacherScourseJson(AsyCallBack<TeacherScourseInfo> callBack, String brandid, String modelid,
                              String jibieid,String uid,String page) {
        super(callBack);
        this.brandid = brandid;
        this.modelid = modelid;
        this.jibieid = jibieid;
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected TeacherScourseInfo parser(JSONObject o) throws Exception {
            if ("1".equals(o.optString("status"))) {
                return new Gson().fromJson(o.toString(), TeacherScourseInfo.class);
            }
        // This line runs only when the status check fails, so TOAST is set only for rejected
        // replies.
        TOAST = o.optString("tips");
            return null;
    }
}
