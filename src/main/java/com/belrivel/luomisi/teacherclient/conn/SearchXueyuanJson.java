/*
 * Builds a search for the port/search_xueyuan.php inlet from brandid, keywords, uid and page, plus
 * a preset type. parser checks status first. "1" yields a TeacherShowInfo. Anything else,
 * including a reply with no status at all, stores tips in TOAST and returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherShowInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/search_xueyuan.php")

public class SearchXueyuanJson extends BasePost<TeacherShowInfo> {
    public String brandid;
    public String keywords;
    public String uid;
    public String page;
    /**
     * Preset to "2"; no constructor argument sets it.
     */
    public String type = String.valueOf(2);

    public SearchXueyuanJson(AsyCallBack<TeacherShowInfo> back,String brandid, String keywords, String uid, String page) {
        super(back);//将回调归类于对象
        this.brandid = brandid;
        this.keywords = keywords;
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected TeacherShowInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        // The literal is on the left, so the comparison cannot throw even if status were null.
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), TeacherShowInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
