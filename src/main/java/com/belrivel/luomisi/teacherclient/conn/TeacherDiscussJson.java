/*
 * Holds type, id, uid, commentid and content for the port/teacher_discuss.php inlet. parser has no
 * status check and maps every reply onto ResponseInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_discuss.php")

public class TeacherDiscussJson extends BasePost<ResponseInfo>
{
    public String type;
    public String id;
    public String uid;
    public String commentid;
    public String content;

    /**
     * content is the last argument, after commentid; all five values are stored unchanged.
     */
    public TeacherDiscussJson(AsyCallBack<ResponseInfo> back, String type, String id, String uid, String commentid,String content) {
        super(back);//将回调归类于对象
        this.type = type;
        this.id = id;
        this.uid = uid;
        this.commentid = commentid;
        this.content = content;
    }

    @Override
    protected ResponseInfo parser(JSONObject object) throws Exception {
        // A failed reply also comes back as a ResponseInfo, since TOAST is never set in this
        // class.
        return new Gson().fromJson(object.toString(), ResponseInfo.class);
    }
}
