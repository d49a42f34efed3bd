/*
 * Holds the brand home page reply: a title, banners, the model entries, activities, and three
 * course lists named products, new and free. It reuses BrandEntity and ActiveEntity from
 * TeacherIndexInfo and extends its BannerEntity, so brand and home page items are built by the
 * same code.
 */
package com.belrivel.luomisi.teacherclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * teacher_brand.php: brand home; model holds the 4 models in menu order.
 */
public class TeacherBrandInfo {

    private String status;
    private String tips;
    private String title;
    private List<BannerEntity> banner;
    private List<TeacherIndexInfo.BrandEntity> model;
    private List<TeacherIndexInfo.ActiveEntity> active;
    /**
     * TeacherIndexInfo names its matching list prodects, so code reading both replies calls
     * getProducts here and getProdects there.
     */
    private List<Course> products;
    /**
     * new is a reserved word in Java and cannot name a field, so Gson reads the JSON key "new"
     * into newx; renaming the field is harmless, but the annotation value must stay "new".
     */
    @SerializedName("new")
    private List<Course> newx;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<TeacherIndexInfo.BrandEntity> getModel() {
        return model;
    }

    public void setModel(List<TeacherIndexInfo.BrandEntity> model) {
        this.model = model;
    }

    public List<TeacherIndexInfo.ActiveEntity> getActive() {
        return active;
    }

    public void setActive(List<TeacherIndexInfo.ActiveEntity> active) {
        this.active = active;
    }

    public List<Course> getProducts() {
        return products;
    }

    public void setProducts(List<Course> products) {
        this.products = products;
    }

    public List<Course> getNewx() {
        return newx;
    }

    public void setNewx(List<Course> newx) {
        this.newx = newx;
    }

    public List<Course> getFree() {
        return free;
    }

    public void setFree(List<Course> free) {
        this.free = free;
    }

    /**
     * Same keys as TeacherIndexInfo.BannerEntity.
     */
    public static class BannerEntity extends TeacherIndexInfo.BannerEntity {
    }
}
