/*
 * Plain holder for one activity entry. Every field is a string with a getter and a setter, and no
 * value is checked or converted here.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * One activity row; name and title are both sent, cond "1" enrols without an order, endtime is Unix seconds.
 */
public class Active {

    private String id;
    private String name;
    private String title;
    private String picurl;
    private String link;
    private String enroll;
    private String cond;
    /**
     * Kept as text, so callers must parse it. For a millisecond clock, multiply by 1000:
     * 1500000000 becomes 1500000000000.
     */
    private String endtime;

    /**
     * A string id, so compare it with equals rather than ==.
     */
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public String getCond() {
        return cond;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
