/*
 * Represents one category node that belongs to a seller. It holds its id, parent id, owning seller
 * id, display and meta text, and optionally the products in it, in a serializable data holder.
 * Setters for text fields trim whitespace and keep null. The id, number and list setters store
 * values as given. The two primitive int counters, count and level, start at 0 and can never be
 * null, unlike the boxed productCount.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class SellerCategoryBean implements Serializable {
    private Integer sellerCategoryId;

    /**
     * Nodes are linked only through this id. The class holds no list of child categories, so
     * building a tree means grouping beans by parentId.
     */
    private Integer parentId;

    private Integer sellersId;

    private String categoryName;

    private Short seq;

    private Short status;

    private String categoryPath;

    private String templatePath;

    private String imageUrl;

    private Short isTopMenu;

    private String metaKeyword;

    private String metaDescription;

    /**
     * Boxed and possibly null, and kept apart from the primitive count. Neither is computed from
     * the products list, so the three can disagree unless the caller fills them together.
     */
    private Integer productCount;
    /**
     * Declared without an access modifier, so any class in this package can read or replace the
     * list directly, bypassing getProducts and setProducts.
     */
    List<ProductFrontBean> products;
    private String msg;

    /**
     * A primitive int starting at 0. setCount accepts any int, including negatives, without a
     * check.
     */
    private int count = 0;

    /**
     * Also starts at 0. It is not derived from parentId or categoryPath, so a caller that needs
     * depth must set it explicitly.
     */
    private int level = 0;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public int getCount() {
        return count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Short getIsTopMenu() {
        return isTopMenu;
    }

    public int getLevel() {
        return level;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public String getMetaKeyword() {
        return metaKeyword;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public List<ProductFrontBean> getProducts() {
        return products;
    }

    public Integer getSellerCategoryId() {
        return sellerCategoryId;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public Short getSeq() {
        return seq;
    }

    public Short getStatus() {
        return status;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName == null ? null : categoryName.trim();
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath == null ? null : categoryPath.trim();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? null : imageUrl.trim();
    }

    public void setIsTopMenu(Short isTopMenu) {
        this.isTopMenu = isTopMenu;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription == null ? null : metaDescription.trim();
    }

    public void setMetaKeyword(String metaKeyword) {
        this.metaKeyword = metaKeyword == null ? null : metaKeyword.trim();
    }

    /**
     * Trims like the other text setters, so a message given as "  ok " is stored as "ok". Null
     * stays null.
     */
    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public void setProducts(List<ProductFrontBean> products) {
        this.products = products;
    }

    public void setSellerCategoryId(Integer sellerCategoryId) {
        this.sellerCategoryId = sellerCategoryId;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setSeq(Short seq) {
        this.seq = seq;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath == null ? null : templatePath.trim();
    }
}
