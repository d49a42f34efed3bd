/*
 * Holds the server's reply to a play report: status and tips carry the outcome and message, and
 * number comes back as a String, so it must be parsed before any arithmetic.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Play report answer; number is the new play count.
 */
public class PlayResponseInfo {

    private String status;
    private String tips;
    private String number;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
