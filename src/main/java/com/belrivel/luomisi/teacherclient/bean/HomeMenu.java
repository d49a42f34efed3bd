/*
 * Pairs a name with an int picUrl; name starts null and picUrl zero until their setters run.
 */
package com.belrivel.luomisi.teacherclient.bean;

public class HomeMenu {

    private String name;

    private int picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }
}
