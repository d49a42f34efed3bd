/*
 * Submits a sign-up to the BAOMING_ADD path with user id, name, phone and note, plus a constant
 * type. The full reply is parsed into ResponseInfo via Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.BAOMING_ADD)
public class BaomingAddJson extends BasePost<ResponseInfo> {

    public String uid;//用户id
    public String name;//姓名
    public String tel;//电话
    public String message;//说明
    /**
     * Set to "2" at declaration and left alone by the constructor, unlike the four fields the
     * caller supplies.
     */
    public String type = String.valueOf(2);

    public BaomingAddJson(AsyCallBack<ResponseInfo> back, String uid, String name, String tel, String message) {
        super(back);
        this.uid = uid;
        this.name = name;
        this.tel = tel;
        this.message = message;

    }

    @Override
    protected ResponseInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(),ResponseInfo.class);
    }
}
