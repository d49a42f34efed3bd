/*
 * Posts a user id and an id to the CLASS_ENROLL path with a fixed type of "2". The reply is mapped
 * onto ClassEnrollInfo with Gson, and BasePost supplies the server and secret setup.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ClassEnrollInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.CLASS_ENROLL)
public class ClassEnrollJson extends BasePost<ClassEnrollInfo> {

    public String uid;//用户id
    public String id;
    public String type=String.valueOf(2);

    public ClassEnrollJson(AsyCallBack<ClassEnrollInfo> back, String uid, String id) {
        super(back);
        this.uid = uid;
        this.id = id;

    }

    @Override
    protected ClassEnrollInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(),ClassEnrollInfo.class);
    }
}
