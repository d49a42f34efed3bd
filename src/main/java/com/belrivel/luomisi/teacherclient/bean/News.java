/*
 * Holds one news row as five strings, each stored and returned as given.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * One news row; eyes is the view count.
 */
public class News {

    private String name;
    private String time;
    /**
     * eyes is text, so sorting by it as strings puts "9" after "10"; parse it to compare counts.
     */
    private String eyes;
    private String picurl;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEyes() {
        return eyes;
    }

    public void setEyes(String eyes) {
        this.eyes = eyes;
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
}
