/*
 * Holds eight string values with one getter and one setter each and no other logic; every field is
 * null until its setter runs, and the getters hand back exactly what was stored.
 */
package com.belrivel.luomisi.teacherclient.bean;

public class AboutUsInfo {

    private String tips;
    private String site_weixi;
    private String site_qq;
    private String link;
    private String jianjie;
    private String status;
    private String site_phone;
    private String pic;

    /**
     * status is kept as plain text like the other fields; nothing here checks or converts it.
     */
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

    /**
     * pic and link are stored as given, with no URL checks.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSite_qq() {
        return site_qq;
    }

    public void setSite_qq(String site_qq) {
        this.site_qq = site_qq;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public String getSite_weixi() {
        return site_weixi;
    }

    public void setSite_weixi(String site_weixi) {
        this.site_weixi = site_weixi;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSite_phone() {
        return site_phone;
    }

    public void setSite_phone(String site_phone) {
        this.site_phone = site_phone;
    }
}
