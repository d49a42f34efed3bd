/*
 * Fetches a group's members from GROUP_USER_LIST for a user and group id, and returns the
 * Gson-mapped GroupUserListInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.GroupUserListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：获取群成员
 */
@HttpInlet(ConnUrl.GROUP_USER_LIST)
public class GroupUserListJson extends BasePost<GroupUserListInfo> {

    public String group_id;//群id
    public String uid;//用户id

    /**
     * The arguments come as uid then group_id, while the fields are declared group_id first.
     */
    public GroupUserListJson(AsyCallBack<GroupUserListInfo> back, String uid, String group_id) {
        super(back);
        this.uid = uid;
        this.group_id = group_id;
    }

    @Override
    protected GroupUserListInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), GroupUserListInfo.class);
    }
}
