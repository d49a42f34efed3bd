/*
 * Renames a group by posting groupid and the new group_name to GROUP_EDITNAME, then maps the reply
 * onto ResponseInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：编辑群名
 */
@HttpInlet(ConnUrl.GROUP_EDITNAME)
public class Group_EditNameJson extends BasePost<ResponseInfo> {

    public String groupid;//群id
    public String group_name;

    public Group_EditNameJson(AsyCallBack<ResponseInfo> back, String groupid, String group_name) {
        super(back);
        this.groupid = groupid;
        this.group_name = group_name;

    }

    @Override
    protected ResponseInfo parser(JSONObject o) throws Exception {

        // The result is whatever ResponseInfo holds after Gson mapping; this class does not check
        // a status code itself.
        return new Gson().fromJson(o.toString(), ResponseInfo.class);
    }
}
