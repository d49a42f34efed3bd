/*
 * Holds the home page reply: banners, brands, activities, and three course lists named prodects,
 * new and free, with status and tips. Its nested BannerEntity, BrandEntity and ActiveEntity types
 * are reused by TeacherBrandInfo, so a change to any of them also changes the brand page reply.
 * Every code in the nested types is a String, so checks are string comparisons and a missing key
 * leaves the field null.
 */
package com.belrivel.luomisi.teacherclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * teacher_index.php: home page.
 */
public class TeacherIndexInfo {

    private String status;
    private String tips;
    /**
     * Null when the key is missing, so treat null as no banners before iterating.
     */
    private List<BannerEntity> banner;
    private List<BrandEntity> brand;
    private List<ActiveEntity> active;
    /**
     * Spelled prodects, with the getter getProdects; TeacherBrandInfo's matching list is products.
     */
    private List<Course> prodects;
    /**
     * Gson maps the JSON key "new" into newX because new is a reserved word in Java; the
     * annotation value must stay "new".
     */
    @SerializedName("new")
    private List<Course> newX;
    private List<Course> free;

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

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<BrandEntity> getBrand() {
        return brand;
    }

    public void setBrand(List<BrandEntity> brand) {
        this.brand = brand;
    }

    public List<ActiveEntity> getActive() {
        return active;
    }

    public void setActive(List<ActiveEntity> active) {
        this.active = active;
    }

    public List<Course> getProdects() {
        return prodects;
    }

    public void setProdects(List<Course> prodects) {
        this.prodects = prodects;
    }

    public List<Course> getNewX() {
        return newX;
    }

    public void setNewX(List<Course> newX) {
        this.newX = newX;
    }

    public List<Course> getFree() {
        return free;
    }

    public void setFree(List<Course> free) {
        this.free = free;
    }

    /**
     * style: "1"-"7"; for "3"/"4" banurl holds a course id.
     */
    public static class BannerEntity {

        /**
         * banpicurl is the image to show; banurl is what the banner leads to.
         */
        private String banpicurl;
        /**
         * A course id arrives here as text, so a caller needing a number must parse it and handle
         * a null or non-numeric value.
         */
        private String banurl;
        /**
         * Compare with "3".equals(style) rather than ==, since == on Strings checks identity; the
         * literal-first form is also false, not a crash, when style is null.
         */
        private String style;
        private String activename;
        private String activeid;
        /**
         * Kept as text like every other field here; the class reads no value from it.
         */
        private String enroll;
        private String title;

        public String getBanpicurl() {
            return banpicurl;
        }

        public void setBanpicurl(String banpicurl) {
            this.banpicurl = banpicurl;
        }

        public String getBanurl() {
            return banurl;
        }

        public void setBanurl(String banurl) {
            this.banurl = banurl;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getActivename() {
            return activename;
        }

        public void setActivename(String activename) {
            this.activename = activename;
        }

        public String getActiveid() {
            return activeid;
        }

        public void setActiveid(String activeid) {
            this.activeid = activeid;
        }

        public String getEnroll() {
            return enroll;
        }

        public void setEnroll(String enroll) {
            this.enroll = enroll;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One brand entry with id, name and picurl, all Strings; TeacherBrandInfo holds these in its
     * model list as well, so both pages depend on this shape.
     */
    public static class BrandEntity {

        private String id;
        private String name;
        private String picurl;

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
    }

    /**
     * type "2" opens url, other types actiurl; type "1" also passes id.
     */
    public static class ActiveEntity {

        /**
         * id is also passed on when type is "1", as the class note says.
         */
        private String id;
        private String label;
        private String name;
        private String url;
        /**
         * Two targets are kept side by side, and type chooses between url and actiurl.
         */
        private String actiurl;
        /**
         * A String code: a check written "2".equals(type) stays false when type is null, so an
         * entry without type takes the actiurl path.
         */
        private String type;
        private String enroll;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActiurl() {
            return actiurl;
        }

        public void setActiurl(String actiurl) {
            this.actiurl = actiurl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getEnroll() {
            return enroll;
        }

        public void setEnroll(String enroll) {
            this.enroll = enroll;
        }
    }
}
