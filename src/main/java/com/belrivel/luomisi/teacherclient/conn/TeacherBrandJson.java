/*
 * Holds uid and brandid for the port/teacher_brand.php inlet. A reply whose status reads "1" is
 * mapped onto TeacherBrandInfo. Any other reply has its tips copied into the inherited TOAST
 * field, and null is returned.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TeacherBrandInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/teacher_brand.php")

public class TeacherBrandJson extends BasePost<TeacherBrandInfo>{
    public String uid;
    public String brandid;

    public TeacherBrandJson(AsyCallBack<TeacherBrandInfo> back,String uid,String brandid) {
        super(back);//将回调归类于对象
        this.uid = uid;
        this.brandid = brandid;
    }

    @Override
    protected TeacherBrandInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), TeacherBrandInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        // Reached only on the non-"1" branch; success returns earlier.
        return null;
    }
}
