/*
 * Carries id, uid and type for the port/teacher_learning.php inlet. Every reply, whatever its
 * status, becomes a ResponseInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_learning.php")

public class TeacherLearningJson extends BasePost<ResponseInfo>
{
    public String type;
    public String id;
    public String uid;

    /**
     * type is declared first but passed last, after id and uid.
     */
    public TeacherLearningJson(AsyCallBack<ResponseInfo> back, String id, String uid,String type) {
        super(back);//将回调归类于对象
        this.id = id;
        this.uid = uid;
        this.type = type;
    }

    @Override
    protected ResponseInfo parser(JSONObject object) throws Exception {
        // There is no status branch, so TOAST is left as it was.
        return new Gson().fromJson(object.toString(), ResponseInfo.class);
    }
}
