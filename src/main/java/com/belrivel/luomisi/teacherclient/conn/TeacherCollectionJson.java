/*
 * Filters the port/teacher_collection.php inlet by uid and keywords. parser builds a
 * CollectVideoInfo only when status is "1". For any other status it copies tips into TOAST and
 * returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.CollectVideoInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_collection.php")

public class TeacherCollectionJson extends BasePost<CollectVideoInfo>{
    public String uid;
    public String keywords;
    public TeacherCollectionJson(AsyCallBack<CollectVideoInfo> back, String uid,String keywords) {
        super(back);//将回调归类于对象
        this.uid = uid;
        this.keywords = keywords;
    }

    @Override
    protected CollectVideoInfo parser(JSONObject object) throws Exception {
        // optString also reads a numeric status as text, so 1 and "1" both pass.
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), CollectVideoInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
