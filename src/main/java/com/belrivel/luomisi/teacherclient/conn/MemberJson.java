/*
 * Requests a user's profile from MEMBER by user id and maps the reply onto MemberInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.MemberInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：个人资料
 */
@HttpInlet(ConnUrl.MEMBER)
public class MemberJson extends BasePost<MemberInfo> {

    public String uid;//用户id
    public String type;//类型

    public MemberJson(AsyCallBack<MemberInfo> back, String uid) {
        super(back);
        this.uid = uid;
        // type is set to "2" in the constructor rather than at declaration, so each instance still
        // carries a fixed value.
        this.type = String.valueOf(2);

    }

    @Override
    protected MemberInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), MemberInfo.class);
    }
}
