/*
 * Carries one order result as five strings with plain accessors and no checks.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * order_add.php: status "1" pay, "2" tips, "3" done without payment; code is the order number.
 */
public class OrderAddInfo {

    /**
     * status is text, so branching on it needs equals or a switch on the string, and a switch on a
     * null String throws.
     */
    private String status;
    private String tips;
    private String code;
    /**
     * price is text; convert it before any sum.
     */
    private String price;
    private String title;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
