/*
 * Sends a phone number, password and verification code to MEMBER_PASZH for password recovery, and
 * maps the reply onto ResponseInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：密码找回
 */
@HttpInlet(ConnUrl.MEMBER_PASZH)
public class MemberPaszhJson extends BasePost<ResponseInfo> {

    public String tel;//电话
    public String password;
    public String yzm;//验证码

    /**
     * The parameter order is tel, password, then yzm. All three are stored as given, and no type
     * constant is added.
     */
    public MemberPaszhJson(AsyCallBack<ResponseInfo> back, String tel, String password, String yzm) {
        super(back);
        this.tel = tel;
        this.password = password;
        this.yzm = yzm;

    }

    @Override
    protected ResponseInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), ResponseInfo.class);
    }
}
