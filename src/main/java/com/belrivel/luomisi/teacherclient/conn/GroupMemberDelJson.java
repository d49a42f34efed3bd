/*
 * Requests removal of a member from a group. It posts the user id, the member id and two group
 * ids, groupid and hx_groupid, to GROUP_MEMBER_DEL, then maps the reply onto ResponseInfo with
 * Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.GROUP_MEMBER_DEL)
public class GroupMemberDelJson extends BasePost<ResponseInfo> {

    public String uid;//用户id
    public String member_id;
    public String groupid;
    public String hx_groupid;

    /**
     * Both group ids travel as separate values, passed in the order groupid then hx_groupid.
     */
    public GroupMemberDelJson(AsyCallBack<ResponseInfo> back, String uid, String member_id, String groupid, String hx_groupid) {
        super(back);
        this.uid = uid;
        this.member_id = member_id;
        this.groupid = groupid;
        this.hx_groupid = hx_groupid;

    }

    @Override
    protected ResponseInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), ResponseInfo.class);
    }
}
