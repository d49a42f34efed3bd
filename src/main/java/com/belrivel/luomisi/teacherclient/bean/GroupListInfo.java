/*
 * Wraps one page of groups, each a GroupListEntity with an id, image and name, alongside status,
 * tips and paging fields. Fields are only stored and returned; nothing checks that the list size
 * fits the page or that page is at most total_page.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * Paged groups of the member; lc_group_id is the chat group id.
 */
public class GroupListInfo {

    private String status;
    private String tips;
    private int page;
    private int total_page;
    /**
     * Returned as the same list object, so adding rows through getGroup_list changes this
     * instance; null until set.
     */
    private List<GroupListEntity> group_list;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<GroupListEntity> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<GroupListEntity> group_list) {
        this.group_list = group_list;
    }

    /**
     * Shares its simple name with GroupKefuInfo.GroupListEntity but has other fields, so the outer
     * class must be named wherever both are in use.
     */
    public static class GroupListEntity {

        private String lc_group_id;
        private String img;
        private String lc_group_name;

        public String getLc_group_id() {
            return lc_group_id;
        }

        public void setLc_group_id(String lc_group_id) {
            this.lc_group_id = lc_group_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLc_group_name() {
            return lc_group_name;
        }

        public void setLc_group_name(String lc_group_name) {
            this.lc_group_name = lc_group_name;
        }
    }
}
