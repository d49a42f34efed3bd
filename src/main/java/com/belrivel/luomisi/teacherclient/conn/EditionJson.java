/*
 * Sends the version string to EDITION along with two constants, type_class "2" and type "1". The
 * reply is mapped onto VersionResponseInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.VersionResponseInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.EDITION)
public class EditionJson extends BasePost<VersionResponseInfo> {

    public String edition;//版本号
    public String type_class=String.valueOf(2);
    /**
     * Here type is "1", while the "2" value goes in type_class instead.
     */
    public String type = "1";

    public EditionJson(AsyCallBack<VersionResponseInfo> back, String edition) {
        super(back);
        this.edition = edition;

    }

    @Override
    protected VersionResponseInfo parser(JSONObject o) throws Exception {

        return new Gson().fromJson(o.toString(),VersionResponseInfo.class);
    }
}
