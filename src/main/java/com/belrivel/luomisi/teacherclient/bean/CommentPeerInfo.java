/*
 * Carries one review record as six string fields behind getters and setters that do no checks, so
 * any field that was never set stays null.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * teacher_peer.php: the teacher's review.
 */
public class CommentPeerInfo {

    /**
     * status is a String, so a check uses equals, as in "1".equals(getStatus()), which gives false
     * rather than throwing when status is null.
     */
    private String status;
    private String tips;
    private String title;
    private String pic;
    private String content;
    private String time;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
