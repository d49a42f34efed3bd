/*
 * Builds a search request for the endpoint in @HttpInlet, carrying keywords and page as strings,
 * and turns a successful reply into SearchMusicInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.SearchMusicInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//搜索琴谱--port/teacher_music.php
@HttpInlet("port/teacher_music.php")
public class TeacherMusicJson extends BasePost<SearchMusicInfo> {
    public String keywords,page;

    public TeacherMusicJson(AsyCallBack<SearchMusicInfo> callBack, String keywords,String page) {
        super(callBack);
        this.keywords = keywords;
        this.page = page;
    }

    @Override
    protected SearchMusicInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), SearchMusicInfo.class);
        }
        // For any status other than "1", the server's tips text goes into the inherited TOAST
        // field and null is returned instead of a bean.
        TOAST = o.optString("tips");
        return null;
    }
}
