/*
 * Carries tel, password and yzm from the constructor plus a preset type for the
 * port/member_register.php inlet. Every reply is parsed straight into a ResponseInfo, with no
 * status branch.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/member_register.php")

public class MemberRegisterJson extends BasePost<ResponseInfo> {
    public String tel;
    public String password;
    /**
     * Starts as "2"; the constructor takes no value for it.
     */
    public String type = String.valueOf(2);
    public String yzm;

    /**
     * Arguments come in the order tel, password, yzm, while the body assigns password first.
     */
    public MemberRegisterJson(AsyCallBack<ResponseInfo> back,String tel,String password,String yzm) {
        super(back);
        this.password = password;
        this.tel = tel;
        this.yzm = yzm;
    }

    @Override
    protected ResponseInfo parser(JSONObject object) throws Exception {
        return new Gson().fromJson(object.toString(), ResponseInfo.class);
    }
}
