/*
 * Holds one member record as five strings with plain accessors; there is no list here, only a
 * single flat set of fields.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * One chat member: id (uid), title (name), pic.
 */
public class GroupMemberInfo {

    private String status;
    private String tips;
    /**
     * id is a String, so comparing two ids needs equals rather than ==.
     */
    private String id;
    private String title;
    private String pic;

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
}
