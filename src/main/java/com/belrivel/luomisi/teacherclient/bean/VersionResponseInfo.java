/*
 * Holds the version check reply: the status code decides the update path as the class note lists,
 * and url is used only when an update is due.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * edition.php: status "1" current, "2" forced update, "3" optional update; url is the download address.
 */
public class VersionResponseInfo {

    /**
     * Codes are text, so compare with "2".equals(status); any value outside "1" to "3", or null,
     * matches none.
     */
    private String status;
    private String tips;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
