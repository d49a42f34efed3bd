/*
 * Holds one page of teachers: status, tips, page and total_page, and the teacher list. Its nested
 * TeacherEntity is reused by SearchTeacherInfo, so browsing and searching yield the same teacher
 * shape.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * teacher_teacher.php: paged teachers.
 */
public class TeacherInfo {

    private String status;
    private String tips;
    /**
     * ints that are 0 when unset; with total_page 0 there is no page to load next.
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
     * One teacher with id, name, picurl and content, all Strings that are null when their key is
     * missing; a field added here appears in both TeacherInfo and SearchTeacherInfo replies.
     */
    public static class TeacherEntity {

        private String id;
        private String name;
        private String picurl;
        private String content;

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

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
