/*
 * Queries the port/teacher_class.php inlet with types, type, brandid and page. parser gates on
 * status: "1" gives a CourseListInfo, and anything else stores tips in TOAST and yields null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.CourseListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_class.php")
public class TeacherClassJson extends BasePost<CourseListInfo>
{
    /**
     * types and type are separate fields, filled from the first two constructor arguments in that
     * order.
     */
    public String types;
    public String type;
    public String brandid;
    public String page;

    public TeacherClassJson(AsyCallBack<CourseListInfo> back, String types, String type, String brandid, String page) {
        super(back);//将回调归类于对象
        this.types = types;
        this.type = type;
        this.brandid = brandid;
        this.page = page;
    }

    @Override
    protected CourseListInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), CourseListInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
