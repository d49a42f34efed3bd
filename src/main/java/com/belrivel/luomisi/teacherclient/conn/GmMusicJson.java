/*
 * Fetches one page of purchased scores for a user and keywords from GM_MUSIC. Before mapping the
 * reply with Gson, the parser checks its status.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.GmMusicInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：个人中心-购买曲谱库列表
 */
@HttpInlet(ConnUrl.GM_MUSIC)
public class GmMusicJson extends BasePost<GmMusicInfo> {

    public String uid;//用户id
    public String page;//页码
    public String keywords;//关键词

    public GmMusicJson(AsyCallBack<GmMusicInfo> back, String uid, String page, String keywords) {
        super(back);
        this.uid = uid;
        this.page = page;
        this.keywords = keywords;
    }

    @Override
    protected GmMusicInfo parser(JSONObject o) throws Exception {
        // optString returns "" when the key is missing, so a reply without status goes to the else
        // branch, as does "0".
        String status = o.optString("status");
        if("1".equals(status)) {
            return new Gson().fromJson(o.toString(), GmMusicInfo.class);
        }else {
            // Stores the reply's tips text in the inherited TOAST field and returns null.
            TOAST = o.optString("tips");
            return null;
        }
    }
}
