/*
 * Asks GROUP_MEMBER for the groups a member has joined and maps the reply onto GroupMemberInfo
 * with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.GroupMemberInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：看已经加入的群
 */
@HttpInlet(ConnUrl.GROUP_MEMBER)
public class GroupMemberJson extends BasePost<GroupMemberInfo> {

    public String memberid;//登录用户id

    public GroupMemberJson(AsyCallBack<GroupMemberInfo> back, String memberid) {
        super(back);
        // Removes every "lmsuser" occurrence before storing, so "lmsuser123" becomes "123".
        // memberid must not be null, or replace throws.
        this.memberid = memberid.replace("lmsuser","");
    }

    @Override
    protected GroupMemberInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(), GroupMemberInfo.class);
    }
}
