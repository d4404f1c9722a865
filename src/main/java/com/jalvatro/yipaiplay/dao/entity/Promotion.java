/*
 * Holds one promotion record as a BaseBean subclass. It carries titles and descriptions in three
 * variants, images, a discount, a start and expiry time, limits such as minimum quantity, maximum
 * count, order subtotal and membership level, plus scope, status and priority codes. Amounts use
 * BigDecimal rather than the doubles used in Product. The service id maps onto promotionId through
 * the same widen-and-narrow conversions as in Product. Title, image, path and scope setters trim
 * strings; the description setters do not.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * 活动(促销)信息 Promotion. <br/>
 */
public class Promotion extends BaseBean {
    /**
     * Fixed id for Java serialization; changing it breaks deserializing instances written under
     * the old value.
     */
    private static final long serialVersionUID = 6971105025714871185L;
    private Integer promotionId;
    private String promotionDescription;
    private String promotionTitle;
    private String imgUrl;
    private String enPromotionDescription;
    /**
     * BigDecimal keeps decimal amounts exact. Its equals also compares scale, so 1.0 and 1.00 are
     * unequal; compareTo treats them as equal.
     */
    private BigDecimal discount;
    private String bdPromotionDescription;
    private String enPromotionTitle;
    private String pcImgUrl;
    private String bdPromotionTitle;
    private Short dblDiscount;
    /**
     * setStartTime and setExpireTime store the caller's Date object itself, so changing that
     * object afterward also changes this promotion's times.
     */
    private Date expireTime;
    private Date startTime;
    private Date createTime;
    private Integer isApplyToAll;
    private String regionPath;
    private Integer minProductQty;
    private Integer maxCount;
    private BigDecimal orderSubtotalAmt;
    private Integer useCount;
    private Integer membershipLevel;
    private Integer regionId;
    private Integer createId;
    private Short status;
    /**
     * Kept separately from status; setting one never changes the other.
     */
    private Short deleted;
    private Integer sellersId;
    private String categoryPath;
    private BigDecimal pointsPerAmt;
    private String templatePath;
    private Short priority;

    private Short promotionType;
    private Short discountType;

    public String getBdPromotionDescription() {
        return bdPromotionDescription;
    }

    public String getBdPromotionTitle() {
        return bdPromotionTitle;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public Integer getCreateId() {
        return createId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Short getDblDiscount() {
        return dblDiscount;
    }

    public Short getDeleted() {
        return deleted;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public Short getDiscountType() {
        return discountType;
    }

    public String getEnPromotionDescription() {
        return enPromotionDescription;
    }

    public String getEnPromotionTitle() {
        return enPromotionTitle;
    }

    public Date getExpireTime() {
        return expireTime;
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

    public Integer getMembershipLevel() {
        return membershipLevel;
    }

    public Integer getMinProductQty() {
        return minProductQty;
    }

    public BigDecimal getOrderSubtotalAmt() {
        return orderSubtotalAmt;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public String getPcImgUrl() {
        return pcImgUrl;
    }

    public BigDecimal getPointsPerAmt() {
        return pointsPerAmt;
    }

    public Short getPriority() {
        return priority;
    }

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public Short getPromotionType() {
        return promotionType;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    @Override
    public Long getServiceId() {
        return new Long(this.promotionId);
    }

    public Date getStartTime() {
        return startTime;
    }

    public Short getStatus() {
        return status;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public Integer getUseCount() {
        return useCount;
    }

    public void setBdPromotionDescription(String bdPromotionDescription) {
        // Not trimmed, while setBdPromotionTitle trims; the same split applies to the plain and
        // en-prefixed description and title setters.
        this.bdPromotionDescription = bdPromotionDescription;
    }

    public void setBdPromotionTitle(String bdPromotionTitle) {
        this.bdPromotionTitle = bdPromotionTitle == null ? null : bdPromotionTitle.trim();
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath == null ? null : categoryPath.trim();
    }

    public void setCreateId(Integer createId) {
        this.createId = createId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDblDiscount(Short dblDiscount) {
        this.dblDiscount = dblDiscount;
    }

    public void setDeleted(Short deleted) {
        this.deleted = deleted;
    }

    public void setDiscount(BigDecimal discount) {
        // BigDecimal is immutable, so the caller cannot alter the stored discount through the
        // reference it passed in.
        this.discount = discount;
    }

    public void setDiscountType(Short discountType) {
        this.discountType = discountType;
    }

    public void setEnPromotionDescription(String enPromotionDescription) {
        this.enPromotionDescription = enPromotionDescription;
    }

    public void setEnPromotionTitle(String enPromotionTitle) {
        this.enPromotionTitle = enPromotionTitle == null ? null : enPromotionTitle.trim();
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setImgUrl(String imgUrl) {
        // Trims surrounding whitespace, so " x.png " is stored as "x.png"; null stays null.
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public void setIsApplyToAll(Integer isApplyToAll) {
        this.isApplyToAll = isApplyToAll;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setMembershipLevel(Integer membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    public void setMinProductQty(Integer minProductQty) {
        this.minProductQty = minProductQty;
    }

    public void setOrderSubtotalAmt(BigDecimal orderSubtotalAmt) {
        this.orderSubtotalAmt = orderSubtotalAmt;
    }

    public void setPcImgUrl(String pcImgUrl) {
        this.pcImgUrl = pcImgUrl == null ? null : pcImgUrl.trim();
    }

    public void setPointsPerAmt(BigDecimal pointsPerAmt) {
        this.pointsPerAmt = pointsPerAmt;
    }

    public void setPriority(Short priority) {
        this.priority = priority;
    }

    public void setPromotionDescription(String promotionDescription) {
        this.promotionDescription = promotionDescription;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle == null ? null : promotionTitle.trim();
    }

    public void setPromotionType(Short promotionType) {
        this.promotionType = promotionType;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath == null ? null : regionPath.trim();
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    @Override
    public void setServiceId(Long serviceId) {
        // Narrows with intValue(), so a Long above 2147483647 wraps; for example, 2147483648L
        // becomes -2147483648. A null argument throws NullPointerException.
        this.promotionId = serviceId.intValue();
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setTemplatePath(String templatePath) {
        // Trims surrounding whitespace and keeps null as null, like the other path setters in this
        // class.
        this.templatePath = templatePath == null ? null : templatePath.trim();
    }

    public void setUseCount(Integer useCount) {
        this.useCount = useCount;
    }
}
