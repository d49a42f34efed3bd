/*
 * Sends only uid to the port/teacher_index.php inlet. A reply with status "1" maps onto
 * TeacherIndexInfo; any other reply puts its tips in TOAST and yields null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherIndexInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_index.php")

public class TeacherIndexJson extends BasePost<TeacherIndexInfo>
{
    public String uid;

    public TeacherIndexJson(AsyCallBack<TeacherIndexInfo> back, String uid) {
        super(back);//将回调归类于对象
        this.uid = uid;
    }

    @Override
    protected TeacherIndexInfo parser(JSONObject object) throws Exception {
        // A status sent as the number 1 also matches, because optString returns it as text.
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), TeacherIndexInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
