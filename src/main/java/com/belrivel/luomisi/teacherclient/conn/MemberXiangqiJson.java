/*
 * Sends only a uid to the port/member_xiangqi.php inlet and maps the reply onto PersonInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.PersonInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/member_xiangqi.php")

public class MemberXiangqiJson extends BasePost<PersonInfo> {
    public String uid;

    public MemberXiangqiJson(AsyCallBack<PersonInfo> back,String uid) {
        super(back);
        this.uid = uid;
    }

    @Override
    protected PersonInfo parser(JSONObject object) throws Exception {
        // No status check: any JSON object becomes a PersonInfo, and fields absent from it stay at
        // their defaults.
        return new Gson().fromJson(object.toString(), PersonInfo.class);
    }
}
