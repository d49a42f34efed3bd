/*
 * Fetches a page of NewsListInfo for the given type and brandid strings from the endpoint in
 * @HttpInlet. It checks for status "1" before mapping the reply.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.NewsListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//教师咨询列表 port/teacher_news.php
@HttpInlet("port/teacher_news.php")
public class TeacherNewsJson extends BasePost<NewsListInfo> {
    public String type, brandid, page;

    public TeacherNewsJson(AsyCallBack<NewsListInfo> callBack, String type, String brandid, String page) {
        super(callBack);
        this.type = type;
        this.brandid = brandid;
        this.page = page;
    }

    @Override
    protected NewsListInfo parser(JSONObject o) throws Exception {
        // A numeric status of 1 also passes, because optString turns a non-string value into its
        // text form.
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), NewsListInfo.class);
        }
        TOAST = o.optString("tips");
        return null;
    }
}
