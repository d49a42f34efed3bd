/*
 * Requests a course quote for one kid value at COURSE_PRICER, always with type "2", and converts
 * the reply into CoursePricerInfo with Gson.
 */
package com.belrivel.luomisi.teacherclient.conn;

import com.google.gson.Gson;
import com.belrivel.luomisi.teacherclient.bean.CoursePricerInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ConnUrl.COURSE_PRICER)
public class CoursePricerJson extends BasePost<CoursePricerInfo> {

    public String kid;
    public String type = String.valueOf(2);

    public CoursePricerJson(AsyCallBack<CoursePricerInfo> back, String kid) {
        super(back);
        this.kid = kid;

    }

    @Override
    protected CoursePricerInfo parser(JSONObject o) throws Exception {

        // Gson fills only the fields whose names match the reply's keys; keys the reply lacks
        // leave those fields at their defaults.
        return new Gson().fromJson(o.toString(), CoursePricerInfo.class);
    }
}
