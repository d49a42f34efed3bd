/*
 * Holds one page of teacher-show videos with status, tips, page and total_page. Each nested
 * TeacherEntity carries text, links, a date, counts and a like flag, every one as a String, so
 * counts must be parsed and flags compared as text.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * Paged teacher-show videos; number plays, zcount likes, types "1" liked, teachershow share URL.
 */
public class TeacherShowInfo {

    private String status;
    private String tips;
    /**
     * ints that stay 0 when unset, which ends paging at once.
     */
    private int page;
    private int total_page;
    private List<TeacherEntity> teacher;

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

    public List<TeacherEntity> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<TeacherEntity> teacher) {
        this.teacher = teacher;
    }

    /**
     * Shares its simple name with TeacherInfo.TeacherEntity but is a separate type with more
     * fields; the two are not related by inheritance, so import or qualify the one meant.
     */
    public static class TeacherEntity {

        private String id;
        private String name;
        private String content;
        private String picurl;
        /**
         * url is the video itself; teachershow is the link for sharing.
         */
        private String url;
        private String date;
        /**
         * number and zcount are counts as text; to add one after a like, parse, increment and
         * write back with setZcount, for example "12" becomes "13".
         */
        private String number;
        private String zcount;
        /**
         * Compare with "1".equals(types); null or any other value means not liked.
         */
        private String types;
        private String teachershow;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getZcount() {
            return zcount;
        }

        public void setZcount(String zcount) {
            this.zcount = zcount;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getTeachershow() {
            return teachershow;
        }

        public void setTeachershow(String teachershow) {
            this.teachershow = teachershow;
        }
    }
}
