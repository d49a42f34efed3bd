/*
 * Stores uid, ktype, kcid, jbid and active_id next to a preset type for the port/order_add.php
 * inlet. parser maps every reply onto OrderAddInfo without reading status.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.OrderAddInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/order_add.php")//用于指定后台服务器路径


public class OrderAddJson extends BasePost<OrderAddInfo>{
    public String uid;
    public String ktype;
    public String kcid;
    public String jbid;
    public String active_id;
    /**
     * Preset to "2" and not one of the constructor's arguments.
     */
    public String type = String.valueOf(2);
    public OrderAddJson(AsyCallBack<OrderAddInfo> back, String uid, String ktype, String kcid, String jbid, String active_id) {
        super(back);
        this.uid = uid;
        this.ktype = ktype;
        this.kcid = kcid;
        this.jbid = jbid;
        this.active_id = active_id;
    }

    @Override
    protected OrderAddInfo parser(JSONObject object) throws Exception {
        // TOAST is never set here, so a failed reply still arrives as an OrderAddInfo.
        return new Gson().fromJson(object.toString(), OrderAddInfo.class);
    }
}
