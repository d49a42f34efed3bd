/*
 * Asks the port/teacher_comment.php inlet for comments by id, uid and page. A status-"1" reply
 * becomes a CommentListInfo. Any other status stores the reply's tips in the inherited TOAST
 * field, and the method returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.CommentListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_comment.php")

public class TeacherCommentJson extends BasePost<CommentListInfo>
{
    public String id;
    public String uid;
    public String page;

    public TeacherCommentJson(AsyCallBack<CommentListInfo> back, String id, String uid, String page) {
        super(back);//将回调归类于对象
        this.id = id;
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected CommentListInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), CommentListInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        // Only the failure path gets here, because success returns inside the if.
        return null;
    }
}
