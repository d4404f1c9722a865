/*
 * Carries one product search or listing result: matching products, advertisements, categories, and
 * String arrays of price ranges, regions and search keys. The getters and setters pass the same
 * list and array references in and out without copying.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;

import java.io.Serializable;
import java.util.List;

/**
 * ProductEsBean
 */
public class ProductEsBean implements Serializable {

    /*
     * 产品列表
     */
    List<ProductFrontBean>      products     = null;

    /*
     * 广告列表
     */
    List<Advertisement>  advertisements  = null;

    /*
     * 分类列表
     */
    List<CategoryFrontBean>     categorys    = null;

    /*
     * 金额范围
     */
    private String[]            priceRanges  = null;

    /*
     * 区域列表
     */
    private String[]            regions      = null;

    /*
     * 关键字
     */
    private String[]            searchKeys   = null;

    /**
     * The three list fields have no access modifier, so code in the same package can also reach
     * them directly, bypassing these accessors.
     */
    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }


    public List<CategoryFrontBean> getCategorys() {
        return categorys;
    }


    /**
     * Returns the array itself, so writing an element through the result changes this bean's
     * contents. Returns null until a setter runs.
     */
    public String[] getPriceRanges() {
        return priceRanges;
    }


    public List<ProductFrontBean> getProducts() {
        return products;
    }


    public String[] getRegions() {
        return regions;
    }


    public String[] getSearchKeys() {
        return searchKeys;
    }


    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }


    public void setCategorys(List<CategoryFrontBean> categorys) {
        this.categorys = categorys;
    }


    public void setPriceRanges(String[] priceRanges) {
        this.priceRanges = priceRanges;
    }


    public void setProducts(List<ProductFrontBean> products) {
        this.products = products;
    }


    public void setRegions(String[] regions) {
        this.regions = regions;
    }


    public void setSearchKeys(String[] searchKeys) {
        this.searchKeys = searchKeys;
    }
}
