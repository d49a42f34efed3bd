/*
 * Holds a list of BrandsEntity groups, each with a name and a list of ClassXEntity rows of id and
 * name, next to a tips string. It uses Gson's SerializedName to map a JSON key that is a Java
 * keyword.
 */
package com.belrivel.luomisi.teacherclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Levels of a model; status is a number here.
 */
public class LevelInfo {

    /**
     * Unlike the status fields of the other beans it is an int, so it is compared with ==, and it
     * reads 0 if never set.
     */
    private int status;
    private String tips;
    private List<BrandsEntity> brands;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<BrandsEntity> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsEntity> brands) {
        this.brands = brands;
    }

    public static class BrandsEntity {

        private String name;
        /**
         * class is reserved in Java, so the field is named classX and the annotation tells Gson to
         * read and write it as "class".
         */
        @SerializedName("class")
        private List<ClassXEntity> classX;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ClassXEntity> getClassX() {
            return classX;
        }

        public void setClassX(List<ClassXEntity> classX) {
            this.classX = classX;
        }

        public static class ClassXEntity {

            private String id;
            private String name;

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
        }
    }
}
