/*
 * Holds one member summary as nine strings, each with a plain getter and setter and no derived
 * values.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * member.php: the logged-in member's summary; type "1" member, lc_message "1" unread messages.
 */
public class MemberInfo {

    private String status;
    private String tips;
    private String title;
    private String image;
    private String site_phone;
    /**
     * type and lc_message are text flags; test them with equals, as in
     * "1".equals(getLc_message()), which gives false for null instead of throwing.
     */
    private String type;
    private String brands_name;
    /**
     * end_time is kept as raw text; any date comparison needs parsing, because string order
     * differs from date order unless the format has a fixed width.
     */
    private String end_time;
    private String lc_message;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSite_phone() {
        return site_phone;
    }

    public void setSite_phone(String site_phone) {
        this.site_phone = site_phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrands_name() {
        return brands_name;
    }

    public void setBrands_name(String brands_name) {
        this.brands_name = brands_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLc_message() {
        return lc_message;
    }

    public void setLc_message(String lc_message) {
        this.lc_message = lc_message;
    }
}
