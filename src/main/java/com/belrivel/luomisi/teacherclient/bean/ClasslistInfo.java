/*
 * Holds one page of a course catalogue: status and tips, the paging numbers page and total_page,
 * and a list of entries. A caller compares page with total_page to decide whether to load more;
 * for example, page 3 of 3 gives the caller nothing further to request.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * Paged catalogue of a course.
 */
public class ClasslistInfo {

    private String status;
    private String tips;
    private int page;
    private int total_page;
    private List<ListEntity> list;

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

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One catalogue entry with id, name, len and collect. All four are strings, so any check on
     * them must compare text.
     */
    public static class ListEntity {

        private String id;
        private String name;
        /**
         * Kept as text and not parsed into a number, so callers convert it before doing arithmetic
         * with it.
         */
        private String len;
        /**
         * A string flag rather than a boolean, so it is tested by comparing its text.
         */
        private String collect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLen() {
            return len;
        }

        public void setLen(String len) {
            this.len = len;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }
    }
}
