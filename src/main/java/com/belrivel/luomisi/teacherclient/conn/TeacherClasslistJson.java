/*
 * Carries uid, id, cla and page for the port/teacher_classlist.php inlet. A status-"1" reply is
 * parsed into ClasslistInfo; otherwise tips go into TOAST and null is returned.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ClasslistInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_classlist.php")

public class TeacherClasslistJson extends BasePost<ClasslistInfo> {
    public String uid;
    public String id;
    public String page;
    public String cla;

    /**
     * cla comes before page in the argument list, though it is declared after it.
     */
    public TeacherClasslistJson(AsyCallBack<ClasslistInfo> back, String uid, String id, String cla, String page) {
        super(back);//将回调归类于对象
        this.uid = uid;
        this.id = id;
        this.cla = cla;
        this.page = page;
    }

    @Override
    protected ClasslistInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), ClasslistInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
