/*
 * Holds one promotion record as a serializable data object. It carries ids, seller and region
 * links, discount and threshold amounts, usage counters, images, time strings and coordinates,
 * each with its own getter and setter. No method computes anything from the fields. Setters only
 * store values, and several string setters first trim surrounding whitespace while letting null
 * through unchanged. The seller is held twice, as a nested SellersBean and as the separate
 * sellersId and sellerName fields. This class does not keep those copies in step, so whoever fills
 * the bean must set them consistently.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PromotionBean implements Serializable {
    /**
     * Protected rather than private, so subclasses and classes in this package can assign it
     * directly without setDistance. It is a Double, unlike the BigDecimal coordinates, and nothing
     * here derives it from latitude and longitude.
     */
    protected Double distance;

    private Integer promotionId;
    private Short promotionType;
    private Short discountType ;
    private Integer couponId;
    private String promotionTitle;
    /**
     * The nested seller object is held by reference. setSellers stores the given instance itself,
     * so later changes made to that SellersBean also show through getSellers.
     */
    private SellersBean sellers;
    private Integer sellersId;
    private String sellerName;
    private Integer promotionTypeId;
    private Integer regionId;
    private String regionPath;
    private Integer membershipLevel;
    private String  imgUrl;
    private Short isTimeLimit;
    private Short status;
    /**
     * Start, expiry and creation times are plain strings with no parsing or format check here.
     * This class never checks that startTime comes before expireTime.
     */
    private String startTime;
    private String  expireTime;
    /**
     * Amounts use BigDecimal, so compare them with compareTo. With equals, 10.0 and 10.00 count as
     * different because their scales differ.
     */
    private BigDecimal  discount;
    private BigDecimal orderSubtotalAmt;
    private Integer minProductQty;
    private String promotionDescription;
    private BigDecimal pointsPerAmt;
    private Integer isApplyToAll;
    /**
     * useCount and maxCount are stored independently. This class neither compares them nor
     * increments useCount, so any limit check belongs to the code that fills the bean.
     */
    private Integer useCount;
    private Integer maxCount;
    private Integer seq;
    private Integer createId;
    private String categoryPath;
    private Short priority;
    private String  createTime;
    private String pcImgUrl;
    private String  templatePath;
    private Short dblDiscount;
    /**
     * Latitude and longitude are kept as exact BigDecimal values and are never validated against
     * coordinate ranges.
     */
    private BigDecimal latitude;
    private BigDecimal longitude;
    /**
     * Starts at 0 rather than null, so a freshly built bean returns 0 from getLqState. Passing
     * null to setLqState does replace it with null, so readers that unbox it should still check
     * for null.
     */
    private Integer lqState=0;
    public Integer getLqState() {
        return lqState;
    }
    public void setLqState(Integer lqState) {
        this.lqState = lqState;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public Integer getCreateId() {
        return createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Short getDblDiscount() {
        return dblDiscount;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public Short getDiscountType() {
        return discountType;
    }

    public Double getDistance() {
        return distance;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getIsApplyToAll() {
        return isApplyToAll;
    }

    public Short getIsTimeLimit() {
        return isTimeLimit;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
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

    public Integer getPromotionTypeId() {
        return promotionTypeId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public String getSellerName() {
        return sellerName;
    }

    public SellersBean getSellers() {
        return sellers;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public Integer getSeq() {
        return seq;
    }

    public String getStartTime() {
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

    /**
     * Trims before storing, so " a/b " is kept as "a/b". Null stays null instead of throwing, and
     * an all-blank string becomes an empty string rather than null.
     */
    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath == null ? null : categoryPath.trim();
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public void setCreateId(Integer createId) {
        this.createId = createId;
    }

    /**
     * Stores the text untouched, unlike the trimming setters. The same holds for setStartTime and
     * setExpireTime, so surrounding spaces survive in all three time fields.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Trims surrounding whitespace, so a URL read with a trailing space or newline is stored
     * without it. A null URL stays null.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public void setIsApplyToAll(Integer isApplyToAll) {
        this.isApplyToAll = isApplyToAll;
    }

    public void setIsTimeLimit(Short isTimeLimit) {
        this.isTimeLimit = isTimeLimit;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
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

    /**
     * No trimming here, unlike setPromotionTitle, so the description keeps its leading and
     * trailing whitespace exactly as given.
     */
    public void setPromotionDescription(String promotionDescription) {
        this.promotionDescription = promotionDescription;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Trims before storing, so "  Sale " becomes "Sale". A null title stays null.
     */
    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle == null ? null : promotionTitle.trim();
    }

    public void setPromotionType(Short promotionType) {
        this.promotionType = promotionType;
    }

    public void setPromotionTypeId(Integer promotionTypeId) {
        this.promotionTypeId = promotionTypeId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath == null ? null : regionPath.trim();
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName == null ? null : sellerName.trim();
    }

    public void setSellers(SellersBean sellers) {
        this.sellers = sellers;
    }

    /**
     * Updates only the id. The nested sellers object and sellerName keep their old values, so a
     * caller switching to another seller should set all three together.
     */
    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath == null ? null : templatePath.trim();
    }

    public void setUseCount(Integer useCount) {
        this.useCount = useCount;
    }
}
