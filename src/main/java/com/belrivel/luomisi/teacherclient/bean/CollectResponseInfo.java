/*
 * Holds the answer to a collect toggle. status and tips describe the request, and collect is the
 * state after the toggle. collect is a string, so callers compare it as text.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Collect toggle answer; collect "1" collected, "2" not.
 */
public class CollectResponseInfo {

    private String status;
    private String tips;
    private String collect;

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

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }
}
