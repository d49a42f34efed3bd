/*
 * Holds a brand tree. The top level carries status, tips and a list of brands. Each brand has an
 * id, name and picture plus two child lists: its models and its levels. Levels reuse
 * LevelInfo.BrandsEntity rather than a type of their own, so a change to that class also changes
 * what is held here. Any list stays null if it is never set.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * teacher_classify.php: brands with their models and levels.
 */
public class ClassifyInfo {

    private String status;
    private String tips;
    private List<BrandEntity> brand;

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

    public List<BrandEntity> getBrand() {
        return brand;
    }

    public void setBrand(List<BrandEntity> brand) {
        this.brand = brand;
    }

    public static class BrandEntity {

        private String id;
        private String name;
        private String picurl;
        private List<ModelEntity> model;
        /**
         * Uses the same element type as LevelInfo, so these entries can be handed to code that
         * handles LevelInfo level lists.
         */
        private List<LevelInfo.BrandsEntity> level;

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

        public List<ModelEntity> getModel() {
            return model;
        }

        public void setModel(List<ModelEntity> model) {
            this.model = model;
        }

        public List<LevelInfo.BrandsEntity> getLevel() {
            return level;
        }

        public void setLevel(List<LevelInfo.BrandsEntity> level) {
            this.level = level;
        }

        /**
         * The smallest node in the tree: a model is just an id and a name, with no children.
         */
        public static class ModelEntity {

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
