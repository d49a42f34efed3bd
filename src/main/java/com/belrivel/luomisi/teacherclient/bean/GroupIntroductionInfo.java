/*
 * Carries one group record as six strings, each stored and returned unchanged through its getter
 * and setter.
 */
package com.belrivel.luomisi.teacherclient.bean;

/**
 * Group notice; id is the server group id, estate "1" shows pop.
 */
public class GroupIntroductionInfo {

    private String status;
    private String tips;
    /**
     * id is kept apart from group_name, and nothing here checks that the two belong together.
     */
    private String id;
    /**
     * estate is text, so a test uses equals, as in "1".equals(getEstate()), since == compares
     * references and can be false for equal text.
     */
    private String estate;
    private String pop;
    private String group_name;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEstate() {
        return estate;
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
