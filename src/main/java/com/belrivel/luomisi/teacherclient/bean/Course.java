/*
 * Holds one course row as five strings with plain getters and setters; nothing is parsed or
 * checked, so len and size keep whatever text is set.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * One video course or accompaniment row.
 */
public class Course {

    private String id;
    private String name;
    private String picurl;
    /**
     * len and size are text; any numeric use needs parsing first, and each is null if never set.
     */
    private String len;
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
