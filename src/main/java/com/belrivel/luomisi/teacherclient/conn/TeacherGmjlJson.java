/*
 * Filters the port/teacher_gmjl.php inlet by uid, page and keywords. parser builds a
 * TeacherGmjlInfo only on status "1"; otherwise it copies tips into TOAST and returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherGmjlInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_gmjl.php")

public class TeacherGmjlJson extends BasePost<TeacherGmjlInfo>{
    public String uid;
    public String page;
    public String keywords;
    /**
     * Arguments run uid, page, keywords, which matches the field order.
     */
    public TeacherGmjlJson(AsyCallBack<TeacherGmjlInfo> back, String uid,String page,String keywords) {
        super(back);//将回调归类于对象
        this.uid = uid;
        this.page = page;
        this.keywords = keywords;
    }

    @Override
    protected TeacherGmjlInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), TeacherGmjlInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
