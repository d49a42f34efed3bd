/*
 * Pages through the port/teacher_actives.php inlet with brandid, uid, page and a caller-chosen
 * type. parser turns a status-"1" reply into ActiveListInfo; otherwise it saves tips in TOAST and
 * returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ActiveListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_actives.php")

public class TeacherActivesJson extends BasePost<ActiveListInfo>
{
    public String brandid;
    public String uid;
    public String page;
    public String type;

    /**
     * type is the first argument although it is declared last, so calls must follow this
     * signature, not the field list.
     */
    public TeacherActivesJson(AsyCallBack<ActiveListInfo> back, String type, String brandid, String uid, String page) {
        super(back);//将回调归类于对象
        this.brandid = brandid;
        this.uid = uid;
        this.page = page;
        this.type = type;
    }

    @Override
    protected ActiveListInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), ActiveListInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
