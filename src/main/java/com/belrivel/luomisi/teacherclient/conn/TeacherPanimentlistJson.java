/*
 * Requests a page of MusicListInfo from the endpoint in @HttpInlet, filtered by brandid, modelid
 * and jibieid together with a uid. The parser keeps only replies whose status is "1".
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.MusicListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//伴奏音频列表---port/teacher_panimentlist.php
@HttpInlet("port/teacher_panimentlist.php")
public class TeacherPanimentlistJson extends BasePost<MusicListInfo> {
    /**
     * Constructor parameters come in the same order as these fields, so a call passes brandid,
     * modelid, jibieid, uid, then page.
     */
    public String brandid,modelid,jibieid,uid,page;

    public TeacherPanimentlistJson(AsyCallBack<MusicListInfo> callBack, String brandid,
                                   String modelid,String jibieid,String uid,String page) {
        super(callBack);
        this.brandid = brandid;
        this.modelid = modelid;
        this.jibieid = jibieid;
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected MusicListInfo parser(JSONObject o) throws Exception {
        if ("1".equals(o.optString("status"))) {
            return new Gson().fromJson(o.toString(), MusicListInfo.class);
        }
        TOAST = o.optString("tips");
        return null;
    }
}
