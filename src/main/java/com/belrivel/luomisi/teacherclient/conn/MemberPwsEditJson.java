/*
 * Holds uid, password and pws for the port/member_pws_edit.php inlet and hands the callback to
 * BasePost. parser maps the whole reply onto ResponseInfo and does not check its status first.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改密码
 */
@HttpInlet("port/member_pws_edit.php")//用于指定后台服务器路径
public class MemberPwsEditJson extends BasePost<ResponseInfo>
{
    public String uid;
    public String password;
    public String pws;

    public MemberPwsEditJson(AsyCallBack<ResponseInfo> back, String uid,  String password, String pws) {
        super(back);//将回调归类于对象
        this.uid = uid;
        this.password = password;
        this.pws = pws;
    }

    @Override
    protected ResponseInfo parser(JSONObject object) throws Exception {
        // Gson maps the full reply, so a reply with a failed status still comes back as a
        // ResponseInfo.
        return new Gson().fromJson(object.toString(), ResponseInfo.class);
    }
}
