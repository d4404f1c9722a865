/*
 * Holds promotion terms tied to one product, carrying both a promotionId and a productId. It also
 * holds discount values, count limits, amount and quantity thresholds, priority, two titles and an
 * image, in a serializable data holder. Fields are read and written only through matching getters
 * and setters, with no calculation between them. Of the string setters, only setImgUrl and
 * setPromotionTitle trim whitespace. promotionTitle2 is stored as given.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PromotionSjProdBean implements Serializable {

    private Integer promotionId;
    private Integer productId;
    private Short promotionType;
    private Short discountType;
    private String  imgUrl;
    /**
     * A BigDecimal with no set scale here, so compare values with compareTo rather than equals:
     * 5.0 and 5.00 are not equal under equals.
     */
    private BigDecimal discount;
    private Short dblDiscount;
    private Short priority;
    private String promotionTitle;
    private String promotionTitle2;
    /**
     * Both counters are plain nullable Integers. Nothing here increments useCount or tests it
     * against maxCount.
     */
    private Integer useCount;
    private Integer maxCount;
    private BigDecimal pointsPerAmt;
    /**
     * Threshold values are stored only. This class never applies them to an order, so any check
     * against a subtotal or quantity happens where the bean is consumed.
     */
    private BigDecimal orderSubtotalAmt;
    private Integer minProductQty;
    private Integer isApplyToAll;

    public Short getDblDiscount() {
        return dblDiscount;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public Short getDiscountType() {
        return discountType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getIsApplyToAll() {
        return isApplyToAll;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public Integer getMinProductQty() {
        return minProductQty;
    }

    public BigDecimal getOrderSubtotalAmt() {
        return orderSubtotalAmt;
    }

    public BigDecimal getPointsPerAmt() {
        return pointsPerAmt;
    }

    public Short getPriority() {
        return priority;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public String getPromotionTitle2() {
        return promotionTitle2;
    }

    public Short getPromotionType() {
        return promotionType;
    }

    public Integer getUseCount() {
        return useCount;
    }

    public void setDblDiscount(Short dblDiscount) {
        this.dblDiscount = dblDiscount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountType(Short discountType) {
        this.discountType = discountType;
    }

    /**
     * Trims surrounding whitespace before storing and keeps null as null.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public void setIsApplyToAll(Integer isApplyToAll) {
        this.isApplyToAll = isApplyToAll;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinProductQty(Integer minProductQty) {
        this.minProductQty = minProductQty;
    }

    public void setOrderSubtotalAmt(BigDecimal orderSubtotalAmt) {
        this.orderSubtotalAmt = orderSubtotalAmt;
    }

    public void setPointsPerAmt(BigDecimal pointsPerAmt) {
        this.pointsPerAmt = pointsPerAmt;
    }

    public void setPriority(Short priority) {
        this.priority = priority;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Trims before storing, so "  Sale " becomes "Sale". Null passes through unchanged.
     */
    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle == null ? null : promotionTitle.trim();
    }

    /**
     * Stored without trimming, so the two title fields follow different whitespace rules. Code
     * that compares promotionTitle with promotionTitle2 may need to trim this one itself.
     */
    public void setPromotionTitle2(String promotionTitle2) {
        this.promotionTitle2 = promotionTitle2;
    }

    public void setPromotionType(Short promotionType) {
        this.promotionType = promotionType;
    }

    public void setUseCount(Integer useCount) {
        this.useCount = useCount;
    }
}
