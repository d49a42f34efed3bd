/*
 * Sends only its callback to the port/teacher_classify.php inlet. A status-"1" reply becomes
 * ClassifyInfo; any other reply leaves its tips in TOAST, and the result is null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ClassifyInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_classify.php")

public class TeacherClassifyJson extends BasePost<ClassifyInfo>
{
    public TeacherClassifyJson(AsyCallBack<ClassifyInfo> back) {
        super(back);//将回调归类于对象
    }

    @Override
    protected ClassifyInfo parser(JSONObject object) throws Exception {
        // A reply without a status fails the check and takes the TOAST branch.
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), ClassifyInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
