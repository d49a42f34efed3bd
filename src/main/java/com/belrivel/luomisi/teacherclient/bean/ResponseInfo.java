/*
 * Carries only the status and tips strings of a server reply, for calls whose answer has no
 * payload of its own; both are plain fields with getters and setters.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Plain status/tips answer.
 */
public class ResponseInfo {

    private String status;
    private String tips;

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
}
