package com.belrivel.luomisi.teacherclient.bean;

/**
 * Like toggle answer; status "1" liked, "3" unliked; count is the new like count.
 */
public class LaudResponseInfo {

    private String status;
    private String tips;
    private String count;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
