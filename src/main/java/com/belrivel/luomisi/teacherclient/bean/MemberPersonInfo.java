/*
 * Carries one person record as seven strings; it has the same id, title and pic fields as
 * GroupMemberInfo but no shared parent type.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * A group member's profile.
 */
public class MemberPersonInfo {

    private String status;
    private String tips;
    private String id;
    private String title;
    private String pic;
    /**
     * sex is text, not an enum or boolean, so any value the setter receives is kept, including
     * null.
     */
    private String sex;
    private String city;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
