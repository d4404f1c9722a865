package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.Product;

import java.io.Serializable;
import java.util.List;

/**
 * Category data for a seller. String setters trim their input and pass null through, so a stored
 * string never has leading or trailing whitespace. Numeric and Short fields are stored as given.
 */
public class SellerCategory implements Serializable {
    /**
     * Kept fixed so streams written before fields are added or removed can still be read. Changing
     * a field's type breaks that.
     */
    private static final long serialVersionUID = 5538315514143487915L;

    private String bdCategoryName;

    private String bdMsg;

    private String categoryName;

    private String categoryPath;

    private String enCategoryName;

    private String enMsg;

    private String imageUrl;

    private Short isTopMenu;

    /**
     * Primitive with a default of 0, so getLevel never returns null, unlike parentId and seq.
     */
    private int level = 0;

    private String metaDescription;

    private String metaKeyword;

    private String msg;

    private Integer parentId;

    /**
     * Set on its own; nothing here keeps it equal to the size of products.
     */
    private Integer productCount;

    /**
     * Package-private, so classes in this package can read and replace it without the accessors.
     * Serializing this object also serializes each element, which fails if a Product is not
     * Serializable.
     */
    List<Product> products;

    private Integer sellerCategoryId;

    private Integer sellersId;

    private Short seq;

    private Short status;

    private String templatePath;

    /**
     * @return the bdCategoryName
     */
    public String getBdCategoryName() {
        return bdCategoryName;
    }

    /**
     * @return the bdMsg
     */
    public String getBdMsg() {
        return bdMsg;
    }

    /**
     * @return the categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * @return the categoryPath
     */
    public String getCategoryPath() {
        return categoryPath;
    }

    /**
     * @return the enCategoryName
     */
    public String getEnCategoryName() {
        return enCategoryName;
    }

    /**
     * @return the enMsg
     */
    public String getEnMsg() {
        return enMsg;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return the isTopMenu
     */
    public Short getIsTopMenu() {
        return isTopMenu;
    }

    /**
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @return the metaDescription
     */
    public String getMetaDescription() {
        return metaDescription;
    }

    /**
     * @return the metaKeyword
     */
    public String getMetaKeyword() {
        return metaKeyword;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @return the parentId
     */
    public Integer getParentId() {
        return parentId;
    }

    /**
     * @return the productCount
     */
    public Integer getProductCount() {
        return productCount;
    }

    /**
     * @return the products
     */
    public List<Product> getProducts() {
        return products;
    }

    /**
     * @return the sellerCategoryId
     */
    public Integer getSellerCategoryId() {
        return sellerCategoryId;
    }

    /**
     * @return the sellersId
     */
    public Integer getSellersId() {
        return sellersId;
    }

    /**
     * @return the seq
     */
    public Short getSeq() {
        return seq;
    }

    /**
     * @return the status
     */
    public Short getStatus() {
        return status;
    }

    /**
     * @return the templatePath
     */
    public String getTemplatePath() {
        return templatePath;
    }

    /**
     * @param bdCategoryName
     *            the bdCategoryName to set
     */
    public void setBdCategoryName(String bdCategoryName) {
        // trim removes leading and trailing characters up to U+0020, so "  Toys " becomes "Toys".
        // An all-blank value becomes "" rather than null.
        this.bdCategoryName = bdCategoryName == null ? null : bdCategoryName.trim();
    }

    /**
     * @param bdMsg
     *            the bdMsg to set
     */
    public void setBdMsg(String bdMsg) {
        this.bdMsg = bdMsg == null ? null : bdMsg.trim();
    }

    /**
     * @param categoryName
     *            the categoryName to set
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName == null ? null : categoryName.trim();
    }

    /**
     * @param categoryPath
     *            the categoryPath to set
     */
    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath == null ? null : categoryPath.trim();
    }

    /**
     * @param enCategoryName
     *            the enCategoryName to set
     */
    public void setEnCategoryName(String enCategoryName) {
        this.enCategoryName = enCategoryName == null ? null : enCategoryName.trim();
    }

    /**
     * @param enMsg
     *            the enMsg to set
     */
    public void setEnMsg(String enMsg) {
        this.enMsg = enMsg == null ? null : enMsg.trim();
    }

    /**
     * @param imageUrl
     *            the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? null : imageUrl.trim();
    }

    /**
     * @param isTopMenu
     *            the isTopMenu to set
     */
    public void setIsTopMenu(Short isTopMenu) {
        // Stored as given with no range check. The seq and status setters behave the same way.
        this.isTopMenu = isTopMenu;
    }

    /**
     * @param level
     *            the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @param metaDescription
     *            the metaDescription to set
     */
    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription == null ? null : metaDescription.trim();
    }

    /**
     * @param metaKeyword
     *            the metaKeyword to set
     */
    public void setMetaKeyword(String metaKeyword) {
        this.metaKeyword = metaKeyword == null ? null : metaKeyword.trim();
    }

    /**
     * @param msg
     *            the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }

    /**
     * @param parentId
     *            the parentId to set
     */
    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    /**
     * @param productCount
     *            the productCount to set
     */
    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    /**
     * @param products
     *            the products to set
     */
    public void setProducts(List<Product> products) {
        // Stores the caller's list itself, so later changes to that list show through getProducts.
        this.products = products;
    }

    /**
     * @param sellerCategoryId
     *            the sellerCategoryId to set
     */
    public void setSellerCategoryId(Integer sellerCategoryId) {
        this.sellerCategoryId = sellerCategoryId;
    }

    /**
     * @param sellersId
     *            the sellersId to set
     */
    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    /**
     * @param seq
     *            the seq to set
     */
    public void setSeq(Short seq) {
        this.seq = seq;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    /**
     * @param templatePath
     *            the templatePath to set
     */
    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath == null ? null : templatePath.trim();
    }
}
