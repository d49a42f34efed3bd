/*
 * Holds the enrolment answer for an activity: status and tips describe the outcome, and enroll,
 * free and endtime are raw strings. Nothing is parsed here, so callers compare the text
 * themselves. endtime, for example, must be converted from seconds to milliseconds before it is
 * compared with the system clock.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Enrolment state of an activity; endtime is Unix seconds.
 */
public class ClassEnrollInfo {

    private String status;
    private String tips;
    private String enroll;
    private String free;
    private String endtime;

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

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
