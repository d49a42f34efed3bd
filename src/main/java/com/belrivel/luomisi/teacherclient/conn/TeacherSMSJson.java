/*
 * Holds a mobile string for the endpoint in @HttpInlet and turns a reply with status "1" into
 * SMSInfo. Any other status yields null, with the tips text in TOAST.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.SMSInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//发送短信--port/teacher_SMS.php
@HttpInlet("port/teacher_SMS.php")
public class TeacherSMSJson extends BasePost<SMSInfo> {
    /**
     * The number is kept as a plain string, and this class does no format check on it.
     */
    public String mobile;

    public TeacherSMSJson(AsyCallBack<SMSInfo> callBack, String mobile) {
        super(callBack);
        this.mobile = mobile;
    }

    @Override
    protected SMSInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), SMSInfo.class);
        }
        TOAST = o.optString("tips");
        return null;
    }
}
