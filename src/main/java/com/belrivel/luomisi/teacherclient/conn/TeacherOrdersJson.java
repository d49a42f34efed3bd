/*
 * Holds an orderid and a uid for the endpoint in @HttpInlet and maps the whole reply into
 * ResponseInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//确认订单--port/teacher_orders.php
@HttpInlet("port/teacher_orders.php")
public class TeacherOrdersJson extends BasePost<ResponseInfo> {
    public String orderid,uid;

    public TeacherOrdersJson(AsyCallBack<ResponseInfo> callBack, String orderid,String uid) {
        super(callBack);
        this.orderid = orderid;
        this.uid = uid;
    }

    /**
     * This parser has no status check: it maps every reply, success or not, and never sets TOAST,
     * so any status value stays inside the bean.
     */
    @Override
    protected ResponseInfo parser(JSONObject o) throws Exception {
        return new Gson().fromJson(o.toString(), ResponseInfo.class);
    }
}
