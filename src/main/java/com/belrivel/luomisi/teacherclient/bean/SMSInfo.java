/*
 * Holds the reply to an SMS request: status and tips report the outcome, and yzm carries the code
 * as a String; all three are plain fields with no checks.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * SMS answer; yzm is the code sent to the phone.
 */
public class SMSInfo {

    private String status;
    private String tips;
    private String yzm;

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

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }
}
