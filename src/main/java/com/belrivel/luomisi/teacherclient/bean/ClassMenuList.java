/*
 * Plain holder for one catalogue row with name, len and dollect. All three are strings with
 * matching getters and setters, and nothing is validated or converted.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Catalogue row of MenuListWithFooterAdapter.
 */
public class ClassMenuList {

    private String name;
    private String len;
    private String dollect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public String getDollect() {
        return dollect;
    }

    public void setDollect(String dollect) {
        this.dollect = dollect;
    }
}
