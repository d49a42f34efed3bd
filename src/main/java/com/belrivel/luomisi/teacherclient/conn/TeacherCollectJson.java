/*
 * Sends id, uid and a caller-set type to the port/teacher_collect.php inlet. parser maps every
 * reply onto CollectResponseInfo, whatever its status.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.CollectResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_collect.php")

public class TeacherCollectJson extends BasePost<CollectResponseInfo>
{
    public String id;
    public String uid;
    public String type;

    public TeacherCollectJson(AsyCallBack<CollectResponseInfo> back,String id,String uid,String type) {
        super(back);//将回调归类于对象
        this.id = id;
        this.uid = uid;
        this.type = type;
    }

    @Override
    protected CollectResponseInfo parser(JSONObject object) throws Exception {
        // There is no status branch here, so TOAST is left untouched.
        return new Gson().fromJson(object.toString(), CollectResponseInfo.class);
    }
}
