/*
 * Sends a phone number to GROUP_TXL and maps the reply onto TxlMemberInfo with Gson. The phone
 * number is the only value the caller supplies.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.TxlMemberInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.GROUP_TXL)
public class GroupTxlJson extends BasePost<TxlMemberInfo> {

    public String tel;//电话

    public GroupTxlJson(AsyCallBack<TxlMemberInfo> back, String tel) {
        super(back);
        this.tel = tel;

    }

    @Override
    protected TxlMemberInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), TxlMemberInfo.class);
    }
}
