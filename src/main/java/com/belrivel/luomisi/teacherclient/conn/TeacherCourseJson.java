/*
 * Carries six filter strings for the port/teacher_course.php inlet: keywords, page, brandid, type,
 * jibie and clas. parser converts a status-"1" reply into SearchVideoInfo. For any other status it
 * saves tips in TOAST and returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.SearchVideoInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_course.php")

public class TeacherCourseJson extends BasePost<SearchVideoInfo>{
    public String keywords;
    public String page;
    public String brandid;
    public String type;
    public String jibie;
    public String clas;

    /**
     * Arguments follow the field order, from keywords first to clas last.
     */
    public TeacherCourseJson(AsyCallBack<SearchVideoInfo> back,String keywords, String page,String brandid,String type,String jibie,String clas) {
        super(back);//将回调归类于对象
        this.keywords = keywords;
        this.page = page;
        this.brandid = brandid;
        this.type = type;
        this.jibie = jibie;
        this.clas = clas;
    }

    @Override
    protected SearchVideoInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), SearchVideoInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
