/*
 * Wraps a mobile number and a preset type for the port/pws_SMS.php inlet. A reply with status "1"
 * becomes an SMSInfo; any other reply leaves its tips in TOAST and yields null.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.SMSInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/pws_SMS.php")//用于指定后台服务器路径
public class PwsSMSJson extends BasePost<SMSInfo>
{
    public String mobile;
    /**
     * Preset to "2"; only mobile comes from the constructor.
     */
    public String type = String.valueOf(2);

    public PwsSMSJson(AsyCallBack<SMSInfo> back,String mobile) {
        super(back);//将回调归类于对象
        this.mobile = mobile;
    }

    @Override
    protected SMSInfo parser(JSONObject object) throws Exception {
        String status = object.optString("status");
        if ("1".equals(status)) {
            return new Gson().fromJson(object.toString(), SMSInfo.class);
        } else {
            TOAST = object.optString("tips");
        }
        return null;
    }
}
