/*
 * Wraps one page of GroupListEntity rows, each holding three strings, next to status, tips and
 * paging fields. Its GroupListEntity is a separate class from GroupListInfo.GroupListEntity
 * despite the same simple name, so imports or fully qualified names decide which one a caller
 * gets.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * Paged customer-service accounts; hx_id is the chat user name.
 */
public class GroupKefuInfo {

    private String status;
    private String tips;
    private int page;
    private int total_page;
    /**
     * Null until setGroup_list runs; the getter hands out this same list, not a copy.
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
     * Static nested type, created as new GroupKefuInfo.GroupListEntity() without an outer object.
     */
    public static class GroupListEntity {

        private String hx_id;
        private String title;
        private String pic;

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
