/*
 * Looks up one member's details in a group via GROUP_MEMBER_INFO, using the user id, group id and
 * member id. The reply is mapped onto MemberPersonInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.MemberPersonInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.GROUP_MEMBER_INFO)
public class GroupMemberInfoJson extends BasePost<MemberPersonInfo> {


    public String uid;//用户id
    public String groupid;//群id
    public String member_id;//成员id

    /**
     * The parameters follow the field order: uid, groupid, then member_id.
     */
    public GroupMemberInfoJson(AsyCallBack<MemberPersonInfo> back, String uid, String groupid, String member_id) {
        super(back);
        this.uid = uid;
        this.groupid = groupid;
        this.member_id = member_id;

    }

    @Override
    protected MemberPersonInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), MemberPersonInfo.class);
    }
}
