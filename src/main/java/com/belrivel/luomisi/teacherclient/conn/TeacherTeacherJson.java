/*
 * Requests a page of TeacherInfo from the endpoint in @HttpInlet, filtered by brandid, modelid,
 * jibieid and type, and maps whatever comes back.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//精品老师--port/teacher_teacher.php
@HttpInlet("port/teacher_teacher.php")
public class TeacherTeacherJson extends BasePost<TeacherInfo> {
    public String brandid,modelid,jibieid,type,page;

    public TeacherTeacherJson(AsyCallBack<TeacherInfo> callBack, String brandid,String modelid,String jibieid,String type,String page) {
        super(callBack);
        this.brandid = brandid;
        this.modelid = modelid;
        this.jibieid = jibieid;
        this.type = type;
        this.page = page;
    }

    /**
     * Because there is no status check, a rejected reply still produces a TeacherInfo whose
     * unmatched fields keep Gson's defaults, and TOAST is not set.
     */
    @Override
    protected TeacherInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(),TeacherInfo.class);
    }
}
