/*
 * Requests one page from GROUP_KEFU for a user and maps the reply onto GroupKefuInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.GroupKefuInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.GROUP_KEFU)
public class GroupKefuJson extends BasePost<GroupKefuInfo> {

    public String page;//页码
    public String uid;

    /**
     * The arguments come as uid then page, opposite to the order the fields are declared.
     */
    public GroupKefuJson(AsyCallBack<GroupKefuInfo> back, String uid, String page) {
        super(back);
        this.page = page;
        this.uid = uid;
    }

    @Override
    protected GroupKefuInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), GroupKefuInfo.class);
    }
}
