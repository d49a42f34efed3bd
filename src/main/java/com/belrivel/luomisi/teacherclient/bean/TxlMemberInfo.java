/*
 * Holds the reply of group_txl.php: status, tips and the member list of phone numbers, each a
 * plain String.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * group_txl.php: the sent phone numbers that belong to members.
 */
public class TxlMemberInfo {

    private String status;
    private String tips;
    /**
     * Null when the key is missing, so treat null as an empty list before calling contains or
     * iterating.
     */
    private List<String> member;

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

    public List<String> getMember() {
        return member;
    }

    public void setMember(List<String> member) {
        this.member = member;
    }
}
