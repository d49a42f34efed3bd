/*
 * Looks up the port/TEACHER_LEVEL.php inlet with brandid and modelid. A status-"1" reply becomes
 * LevelInfo; any other reply puts its tips in TOAST and returns null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.LevelInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/TEACHER_LEVEL.php")

public class TeacherLevelJson extends BasePost<LevelInfo>
{
    public String brandid;
    public String modelid;

    /**
     * Arguments come in the order brandid, modelid, as declared.
     */
    public TeacherLevelJson(AsyCallBack<LevelInfo> back, String brandid, String modelid) {
        super(back);//将回调归类于对象
        this.brandid = brandid;
        this.modelid = modelid;
    }

    @Override
    protected LevelInfo parser(JSONObject object) throws Exception {
        // A reply with no status fails the "1" check, so it also takes the TOAST branch.
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), LevelInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
