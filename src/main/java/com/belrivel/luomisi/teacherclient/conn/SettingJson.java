/*
 * Needs nothing but the callback for the port/setting.php inlet. Its only field is a preset type,
 * and parser maps every reply onto AboutUsInfo.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.AboutUsInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("port/setting.php")

public class SettingJson extends BasePost<AboutUsInfo>
{
    /**
     * Preset to "2"; the constructor does not touch it.
     */
    public String type = String.valueOf(2);

    public SettingJson(AsyCallBack<AboutUsInfo> back) {
        super(back);//将回调归类于对象
    }

    @Override
    protected AboutUsInfo parser(JSONObject object) throws Exception {
        return new Gson().fromJson(object.toString(), AboutUsInfo.class);
    }
}
