package com.belrivel.luomisi.teacherclient.base;

import com.belrivel.luomisi.teacherclient.bean.LoginInfo;
import com.fenrilio.helper.app.AppPreferences;

public class MyPreferences extends AppPreferences {
    public MyPreferences(String name) {
        super(name);
    }

    /**
     * Saves only these four login fields; the Hx password is stored separately through
     * setHxPassword.
     */
    public void setUserInfo(LoginInfo userInfo) {
        putString("uid", userInfo.getUid());
        putString("username", userInfo.getUsername());
        putString("image", userInfo.getImage());
        putString("hx_uuid", userInfo.getHx_uuid());
    }

    public String getUid() {
        return getString("uid", "");
    }

    public String getUsername() {
        return getString("username", "");
    }

    public String getUserImage() {
        return getString("image", "");
    }

    public String getHx_uuid() {
        return getString("hx_uuid", "");
    }

    public void setIsFirst(boolean isFirst) {
        putBoolean("isFirst", isFirst);
    }

    /**
     * Defaults to true, so a key that was never written counts as a first launch.
     */
    public boolean getIsFirst() {
        return getBoolean("isFirst", true);
    }

    public void setHxPassword(String password) {
        putString("HxPassword", password);
    }

    public String getHxPassword() {
        return getString("HxPassword", "");
    }

    /**
     * Overwrites the four login fields with empty strings rather than removing them, so the
     * getters read the same as unset. isFirst and HxPassword are left untouched.
     */
    @Override
    public void clear() {
        putString("uid", "");
        putString("username", "");
        putString("image", "");
        putString("hx_uuid", "");
    }
    
}
