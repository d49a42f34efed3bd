/*
 * Logs in by posting phone, password and IP address to MEMBER_DENGLU with type fixed at "2". The
 * reply is mapped onto LoginInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.LoginInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：登录
 */
@HttpInlet(ConnUrl.MEMBER_DENGLU)
public class MemberDengluJson extends BasePost<LoginInfo> {

    public String tel;//手机
    public String password;//密码
    public String ip;//ip地址
    /**
     * Holds "2" from String.valueOf(2). It is not a constructor parameter, so every login request
     * carries it.
     */
    public String type=String.valueOf(2);

    public MemberDengluJson(AsyCallBack<LoginInfo> back, String tel, String password, String ip) {
        super(back);
        this.tel = tel;
        this.password = password;
        this.ip = ip;

    }

    @Override
    protected LoginInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), LoginInfo.class);
    }
}
