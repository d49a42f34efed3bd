/*
 * Asks GROUP_INTRODUCTION for a group's introduction by hx_id and user id, and maps the reply onto
 * GroupIntroductionInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.GroupIntroductionInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.GROUP_INTRODUCTION)
public class GroupIntroductionJson extends BasePost<GroupIntroductionInfo> {

    public String uid;//用户id
    public String hx_id;//群id


    /**
     * Takes hx_id before uid, the reverse of the field order, so callers pass the group id first.
     */
    public GroupIntroductionJson(AsyCallBack<GroupIntroductionInfo> back, String hx_id, String uid) {
        super(back);
        this.hx_id = hx_id;
        this.uid = uid;

    }

    @Override
    protected GroupIntroductionInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), GroupIntroductionInfo.class);
    }
}
