/*
 * Groups two price records under one status and tips pair: a CourseEntity for a single course and
 * a JcourseEntity holding a list of course strings with its own price. Both nested types are
 * static and are reached through getCourse and getJcourse, which return null until their setters
 * run, so a caller must check each before reading prices from it.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * Prices of one course (course) and of its whole level (jcourse).
 */
public class CoursePricerInfo {

    private String status;
    private String tips;
    private CourseEntity course;
    private JcourseEntity jcourse;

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

    public CourseEntity getCourse() {
        return course;
    }

    public void setCourse(CourseEntity course) {
        this.course = course;
    }

    public JcourseEntity getJcourse() {
        return jcourse;
    }

    public void setJcourse(JcourseEntity jcourse) {
        this.jcourse = jcourse;
    }

    public static class CourseEntity {

        private String name;
        /**
         * price stays a String, so summing needs parsing, since "10" + "5" is "105" while 10 + 5
         * is 15.
         */
        private String price;
        private String kid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }
    }

    public static class JcourseEntity {

        /**
         * getCourses returns the held list rather than a copy, so edits through it change this
         * entity.
         */
        private List<String> courses;
        private String num_price;
        private String jbid;

        public List<String> getCourses() {
            return courses;
        }

        public void setCourses(List<String> courses) {
            this.courses = courses;
        }

        public String getNum_price() {
            return num_price;
        }

        public void setNum_price(String num_price) {
            this.num_price = num_price;
        }

        public String getJbid() {
            return jbid;
        }

        public void setJbid(String jbid) {
            this.jbid = jbid;
        }
    }
}
