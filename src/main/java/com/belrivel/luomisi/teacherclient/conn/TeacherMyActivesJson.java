/*
 * Asks the endpoint in @HttpInlet for a page of ActiveListInfo for one uid. The parser only builds
 * the bean when status equals "1".
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ActiveListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//我参加的活动--port/teacher_myactives.php
@HttpInlet("port/teacher_myactives.php")
public class TeacherMyActivesJson extends BasePost<ActiveListInfo> {
    public String uid,page;

    public TeacherMyActivesJson(AsyCallBack<ActiveListInfo> callBack, String uid,String page) {
        super(callBack);
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected ActiveListInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), ActiveListInfo.class);
        }
        // On failure parser returns null rather than throwing, and the tips text is left in TOAST.
        TOAST = o.optString("tips");
        return null;
    }
}
