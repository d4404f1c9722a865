/*
 * Carries one coupon's data as a serializable bean: identifiers, the owning seller, monetary
 * amounts held as BigDecimal, promotion details, and status flags kept as Short values. Times such
 * as expiry and use are plain Strings, so no date parsing or checking happens here. The setters
 * for couponNo and msg trim surrounding whitespace and pass null through, while every other setter
 * stores its argument unchanged, null included.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponBean implements Serializable {
    private Integer couponId;

    private String couponNo;

    /**
     * The getter for this field is getGetAppUserId, so introspection-based tools see the property
     * name getAppUserId; renaming the field's accessors changes the name they see.
     */
    private Integer getAppUserId;

    private Short couponType;

    private Integer sellersId;

    private String sellerName;

    /**
     * Amount fields use BigDecimal so decimal values keep their exact scale; none of the setters
     * checks sign, range or the relation between amounts.
     */
    private BigDecimal disAmt;

    private Short dblDiscount;

    private BigDecimal couponDiscountAmt;


    private BigDecimal pointsPerAmt;

    private String imgUrl;
    private Integer promotionId;

    /**
     * Flag-like fields such as isSent and isUsed are Short rather than boolean, so they can be
     * null and can hold any short value; what each value means is decided by the code that sets
     * and reads them.
     */
    private Short isSent;

    private BigDecimal orderSubtotalAmt;

    /**
     * Held as text exactly as supplied; comparing expiry against the current time is left to the
     * code that reads it.
     */
    private String expireTime;

    private Integer usedAppUserId;

    private String usedTime;

    private Short isUsed;

    private Short status;

    private Short comStatus;

    private String msg;

    private BigDecimal orderZje;


    private String promotionIdName;

    private String promotionDescription;

    public Short getComStatus() {
        return comStatus;
    }

    public BigDecimal getCouponDiscountAmt() {
        return couponDiscountAmt;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public Short getCouponType() {
        return couponType;
    }

    public Short getDblDiscount() {
        return dblDiscount;
    }

    public BigDecimal getDisAmt() {
        return disAmt;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public Integer getGetAppUserId() {
        return getAppUserId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Short getIsSent() {
        return isSent;
    }

    public Short getIsUsed() {
        return isUsed;
    }

    public String getMsg() {
        return msg;
    }

    public BigDecimal getOrderSubtotalAmt() {
        return orderSubtotalAmt;
    }

    public BigDecimal getOrderZje() {
        return orderZje;
    }

    public BigDecimal getPointsPerAmt() {
        return pointsPerAmt;
    }

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public String getPromotionIdName() {
        return promotionIdName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public Short getStatus() {
        return status;
    }

    public Integer getUsedAppUserId() {
        return usedAppUserId;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setComStatus(Short comStatus) {
        this.comStatus = comStatus;
    }

    public void setCouponDiscountAmt(BigDecimal couponDiscountAmt) {
        this.couponDiscountAmt = couponDiscountAmt;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public void setCouponNo(String couponNo) {
        // Null stays null; any other value loses leading and trailing whitespace, so " C100 " is
        // stored as "C100" while inner spaces are kept.
        this.couponNo = couponNo == null ? null : couponNo.trim();
    }

    public void setCouponType(Short couponType) {
        this.couponType = couponType;
    }

    public void setDblDiscount(Short dblDiscount) {
        this.dblDiscount = dblDiscount;
    }

    public void setDisAmt(BigDecimal disAmt) {
        this.disAmt = disAmt;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setGetAppUserId(Integer getAppUserId) {
        this.getAppUserId = getAppUserId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsSent(Short isSent) {
        this.isSent = isSent;
    }

    public void setIsUsed(Short isUsed) {
        this.isUsed = isUsed;
    }

    public void setMsg(String msg) {
        // Same trimming as setCouponNo: null passes through and "  ok " becomes "ok".
        this.msg = msg == null ? null : msg.trim();
    }

    public void setOrderSubtotalAmt(BigDecimal orderSubtotalAmt) {
        this.orderSubtotalAmt = orderSubtotalAmt;
    }

    public void setOrderZje(BigDecimal orderZje) {
        this.orderZje = orderZje;
    }

    public void setPointsPerAmt(BigDecimal pointsPerAmt) {
        this.pointsPerAmt = pointsPerAmt;
    }

    public void setPromotionDescription(String promotionDescription) {
        this.promotionDescription = promotionDescription;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionIdName(String promotionIdName) {
        this.promotionIdName = promotionIdName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setUsedAppUserId(Integer usedAppUserId) {
        this.usedAppUserId = usedAppUserId;
    }

    /**
     * Stored untrimmed, unlike couponNo and msg, so leading or trailing spaces survive.
     */
    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }
}
