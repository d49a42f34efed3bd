/*
 * Holds the answer to a payment order request. status and tips describe the outcome, and orderinfo
 * is passed on unchanged.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Alipay order string for the pay SDK.
 */
public class AlipayInfo {

    private String status;
    private String tips;
    private String orderinfo;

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

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }
}
