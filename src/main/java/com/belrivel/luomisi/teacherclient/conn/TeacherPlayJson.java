/*
 * Holds a single id for the endpoint in @HttpInlet and maps the reply into PlayResponseInfo
 * whatever its status.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.PlayResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//播放点评--port/teacher_play.php
@HttpInlet("port/teacher_play.php")
public class TeacherPlayJson extends BasePost<PlayResponseInfo> {
    public String id;

    public TeacherPlayJson(AsyCallBack<PlayResponseInfo> callBack, String id) {
        super(callBack);
        this.id = id;
    }

    /**
     * There is no status check and no TOAST update here. If a reply value does not fit a
     * PlayResponseInfo field type, Gson throws and the error leaves parser through its throws
     * clause.
     */
    @Override
    protected PlayResponseInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(), PlayResponseInfo.class);
    }
}
