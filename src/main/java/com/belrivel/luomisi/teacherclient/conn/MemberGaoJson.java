/*
 * Adds or updates teaching details for a user. It sends a brand id, current level and target
 * level, with a type the caller chooses, to MEMBER_GAO. The reply is mapped onto ResponseInfo with
 * Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 类说明：添加修改  等级段位 教龄
 */
@HttpInlet(ConnUrl.MEMBER_GAO)
public class MemberGaoJson extends BasePost<ResponseInfo> {

    public String uid;//用户id
    public String type;//类型
    public String brands_id;//品牌id
    public String dq_dj;//当前等级
    public String se_dj;//目标等级

    /**
     * type is the last constructor argument although it is assigned first. Unlike in MemberJson,
     * it is not fixed to "2".
     */
    public MemberGaoJson(AsyCallBack<ResponseInfo> back, String uid, String brands_id, String dq_dj, String se_dj, String type) {
        super(back);
        this.uid = uid;
        this.type = type;
        this.brands_id = brands_id;
        this.dq_dj = dq_dj;
        this.se_dj = se_dj;

    }

    @Override
    protected ResponseInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(), ResponseInfo.class);
    }
}
