/*
 * Holds one profile as seven strings, each stored and returned without checks.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * member_xiangqi.php: own profile, as MemberXiangqiEditJson sends it.
 */
public class PersonInfo {

    private String status;
    private String tips;
    private String title;
    private String image;
    /**
     * title and name are separate fields; setting one leaves the other unchanged.
     */
    private String name;
    private String city;
    /**
     * sex is a free string, so any value is kept, including null, and a test needs equals.
     */
    private String sex;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
