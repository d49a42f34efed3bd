/*
 * Carries id, uid and type for the port/teacher_laud.php inlet. parser maps every reply onto
 * LaudResponseInfo and never checks status.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.LaudResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_laud.php")
public class TeacherLaudJson extends BasePost<LaudResponseInfo>
{
    public String id;
    public String uid;
    public String type;

    public TeacherLaudJson(AsyCallBack<LaudResponseInfo> back,String id,String uid,String type) {
        super(back);//将回调归类于对象
        this.id = id;
        this.uid = uid;
        this.type = type;
    }

    @Override
    protected LaudResponseInfo parser(JSONObject object) throws Exception {
        // TOAST is never set here, so a failed reply still reaches the caller as a
        // LaudResponseInfo.
        return new Gson().fromJson(object.toString(), LaudResponseInfo.class);
    }
}
