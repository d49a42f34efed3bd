/*
 * Holds the reply with the share title, content and link for WeChat, plus status and tips; all
 * five are plain Strings without checks.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Share text and link for WeChat.
 */
public class WxShareInfo {

    private String status;
    private String tips;
    /**
     * title, content and link are separate fields that the sharing code fills in on its own.
     */
    private String title;
    private String content;
    private String link;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
