/*
 * Models a coupon record: its type and number, owner and user ids, discount and order amounts,
 * seller and promotion links, and its usage, expiry and delete state. It is a plain mutable bean;
 * only couponNo and msg are trimmed on set. Its BaseBean hooks return nothing: getParams returns
 * null, and the service id is neither stored nor reported.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class Coupon extends BaseBean {
	
	/**
	 * Returns null rather than an empty map, so code that iterates the result must check for null
	 * first.
	 */
	@Override
	public Map<String, String> getParams()
	{
		return null;
	}

	private static final long serialVersionUID = 3080582940967346404L;

    private Integer couponId;

    private Short couponType;

    private String couponNo;

    /**
     * The field name itself starts with "get", which yields the accessor pair getGetAppUserId and
     * setGetAppUserId.
     */
    private Integer getAppUserId;

    /**
     * isSent, dblDiscount, status, comStatus, deleted and isUsed are Short codes with no range
     * check, so any Short, including null, is accepted.
     */
    private Short isSent;

    private Short dblDiscount;

    /**
     * Amounts are BigDecimal, so their scale is kept as passed in; the setters neither round nor
     * check sign.
     */
    private BigDecimal disAmt;

    private BigDecimal orderSubtotalAmt;

    private BigDecimal pointsPerAmt;

    private Integer sellersId;

    private Integer promotionId;

    private Integer usedAppUserId;

    /**
     * usedTime, usedAppUserId and isUsed are set independently, and nothing here keeps them
     * consistent.
     */
    private Date usedTime;

    private Short status;

    /**
     * Date is mutable and the setter keeps the caller's object, so later changes to that object
     * show up here.
     */
    private Date expireTime;

    private Short comStatus;

    private Short deleted;

    private String msg;

    private String sellerName;

    private Short isUsed;

    @Override
    public Long getServiceId() {
		// Always null; couponId is not exposed as the service id.
		return null;
	}
    
    /**
     * Ignores its argument.
     */
    @Override
	public void setServiceId(Long serviceId) {
	}
    
    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Short getCouponType() {
        return couponType;
    }

    public void setCouponType(Short couponType) {
        this.couponType = couponType;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        // Trims surrounding whitespace; null stays null.
        this.couponNo = couponNo == null ? null : couponNo.trim();
    }

    public Integer getGetAppUserId() {
        return getAppUserId;
    }

    public void setGetAppUserId(Integer getAppUserId) {
        this.getAppUserId = getAppUserId;
    }

    public Short getIsSent() {
        return isSent;
    }

    public void setIsSent(Short isSent) {
        this.isSent = isSent;
    }

    public Short getDblDiscount() {
        return dblDiscount;
    }

    public void setDblDiscount(Short dblDiscount) {
        this.dblDiscount = dblDiscount;
    }

    public BigDecimal getDisAmt() {
        return disAmt;
    }

    public void setDisAmt(BigDecimal disAmt) {
        this.disAmt = disAmt;
    }

    public BigDecimal getOrderSubtotalAmt() {
        return orderSubtotalAmt;
    }

    public void setOrderSubtotalAmt(BigDecimal orderSubtotalAmt) {
        this.orderSubtotalAmt = orderSubtotalAmt;
    }

    public BigDecimal getPointsPerAmt() {
        return pointsPerAmt;
    }

    public void setPointsPerAmt(BigDecimal pointsPerAmt) {
        this.pointsPerAmt = pointsPerAmt;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public Integer getUsedAppUserId() {
        return usedAppUserId;
    }

    public void setUsedAppUserId(Integer usedAppUserId) {
        this.usedAppUserId = usedAppUserId;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Short getComStatus() {
        return comStatus;
    }

    public void setComStatus(Short comStatus) {
        this.comStatus = comStatus;
    }

    public Short getDeleted() {
        return deleted;
    }

    public void setDeleted(Short deleted) {
        this.deleted = deleted;
    }

    public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg == null ? null : msg.trim();
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		// Stored untrimmed, unlike couponNo and msg.
		this.sellerName = sellerName;
	}

	public Short getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(Short isUsed) {
		this.isUsed = isUsed;
	}


}
