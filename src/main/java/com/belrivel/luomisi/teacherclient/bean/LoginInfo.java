/*
 * Carries one login result as six strings, each stored and returned as given with no checks.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Login answer, also stored in MyPreferences; hx_uuid is the chat user name.
 */
public class LoginInfo {

    private String status;
    private String tips;
    /**
     * uid is text even where it looks numeric, so "007" and "7" are different values under equals.
     */
    private String uid;
    private String username;
    /**
     * image stays null until set, so callers handle that before using it.
     */
    private String image;
    private String hx_uuid;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHx_uuid() {
        return hx_uuid;
    }

    public void setHx_uuid(String hx_uuid) {
        this.hx_uuid = hx_uuid;
    }
}
