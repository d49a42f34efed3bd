/*
 * Holds one page of teacher search results: status, tips, page and total_page, and the lecturer
 * list, whose elements reuse TeacherInfo.TeacherEntity so searched and listed teachers are drawn
 * by the same code.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * teacher_take.php: paged teacher search results.
 */
public class SearchTeacherInfo {

    private String status;
    private String tips;
    private int page;
    private int total_page;
    /**
     * The list key is lecturer, not teacher as in TeacherInfo, so the two replies need different
     * getters even though their elements share one type.
     */
    private List<TeacherInfo.TeacherEntity> lecturer;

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

    public List<TeacherInfo.TeacherEntity> getLecturer() {
        return lecturer;
    }

    public void setLecturer(List<TeacherInfo.TeacherEntity> lecturer) {
        this.lecturer = lecturer;
    }
}
