/*
 * Loads one page of groups for a user from GROUP_LIST. The page number travels as a string, and
 * the whole reply becomes GroupListInfo through Gson with no status check in this class.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.GroupListInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：群列表
 */
@HttpInlet(ConnUrl.GROUP_LIST)
public class GroupListJson extends BasePost<GroupListInfo> {

    public String uid;//用户id
    public String page;//页码

    public GroupListJson(AsyCallBack<GroupListInfo> back, String uid, String page) {
        super(back);
        this.uid = uid;
        this.page = page;
    }

    @Override
    protected GroupListInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), GroupListInfo.class);
    }
}
