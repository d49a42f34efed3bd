/*
 * Searches through the endpoint in @HttpInlet using the keywords, brandid, jibieid, types and page
 * strings. Every reply is mapped into SearchTeacherInfo without a status check.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.SearchTeacherInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//搜索老师--port/teacher_take.php
@HttpInlet("port/teacher_take.php")
public class TeacherTakeJson extends BasePost<SearchTeacherInfo> {
    public String brandid,keywords,jibieid,types,page;

    /**
     * The constructor takes keywords before brandid, the reverse of the field order, so the search
     * text must be the first string argument.
     */
    public TeacherTakeJson(AsyCallBack<SearchTeacherInfo> callBack, String keywords, String brandid,
                           String jibieid,String types,String page) {
        super(callBack);
        this.brandid = brandid;
        this.keywords = keywords;
        this.jibieid = jibieid;
        this.types = types;
        this.page = page;
    }

    @Override
    protected SearchTeacherInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(), SearchTeacherInfo.class);
    }
}
