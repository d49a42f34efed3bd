/*
 * Gathers six strings for the port/member_xiangqi_edit.php inlet through the constructor. The
 * reply is mapped as a whole onto ResponseInfo, and this class never looks at its status.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/member_xiangqi_edit.php")

public class MemberXiangqiEditJson extends BasePost<ResponseInfo> {
    public String uid;
    public String title;
    public String image;
    public String name;
    public String city;
    public String sex;

    /**
     * Parameter order differs from field order: image is the last argument, after sex, so callers
     * must pass it in that slot.
     */
    public MemberXiangqiEditJson(AsyCallBack<ResponseInfo> back,String uid, String title, String name, String city, String sex, String image) {
        super(back);
        this.uid = uid;
        this.title = title;
        this.name = name;
        this.city = city;
        this.sex = sex;
        this.image = image;
    }

    @Override
    protected ResponseInfo parser(JSONObject object) throws Exception {
        return new Gson().fromJson(object.toString(), ResponseInfo.class);
    }
}
