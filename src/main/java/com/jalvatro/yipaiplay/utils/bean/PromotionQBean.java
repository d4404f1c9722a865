/*
 * Carries a seller's summary fields together with two lists, one of CouponBean and one of
 * GiftCertificateBean, in a serializable data holder with a getter and setter per field. None of
 * the setters trims or checks its input, so every value, including null, is stored exactly as
 * passed. The two list fields start as null rather than empty, so readers must handle a null list
 * before iterating.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class PromotionQBean  implements Serializable{
    private String logo = null;
    private Integer appUserId;
    private Short tgLevel;
    private String xj;
    private String name;
    private Short commentHp;
    private Short sellersType;
    private Integer sellersId;
    private Short level;
    private String sellersNum;
    /**
     * Held as a nullable Long. Unboxing a null value, for example by comparing it with a primitive
     * long, throws NullPointerException.
     */
    private Long isSc;
    /**
     * Kept apart from sellersId, and nothing in this class relates the two ids.
     */
    private Integer sellerHeadquartersId;
    /**
     * The list is kept by reference: setCoupons stores the caller's list and getCoupons returns
     * that same object. Adding to the returned list therefore changes this bean, and clearing the
     * caller's original list empties it too.
     */
    private List<CouponBean> coupons = null;
    /**
     * Same reference handling and null start as coupons. A bean that was never given gift
     * certificates returns null here, not an empty list.
     */
    private List<GiftCertificateBean> giftCertificates = null;

    public Integer getAppUserId() {
        return appUserId;
    }

    public Short getCommentHp() {
        return commentHp;
    }

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public List<GiftCertificateBean> getGiftCertificates() {
        return giftCertificates;
    }

    public Long getIsSc() {
        return isSc;
    }

    public Short getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public Integer getSellerHeadquartersId() {
        return sellerHeadquartersId;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public String getSellersNum() {
        return sellersNum;
    }

    public Short getSellersType() {
        return sellersType;
    }

    public Short getTgLevel() {
        return tgLevel;
    }

    public String getXj() {
        return xj;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setCommentHp(Short commentHp) {
        this.commentHp = commentHp;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    public void setGiftCertificates(List<GiftCertificateBean> giftCertificates) {
        this.giftCertificates = giftCertificates;
    }

    public void setIsSc(Long isSc) {
        this.isSc = isSc;
    }

    public void setLevel(Short level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellerHeadquartersId(Integer sellerHeadquartersId) {
        this.sellerHeadquartersId = sellerHeadquartersId;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setSellersNum(String sellersNum) {
        this.sellersNum = sellersNum;
    }

    public void setSellersType(Short sellersType) {
        this.sellersType = sellersType;
    }

    public void setTgLevel(Short tgLevel) {
        this.tgLevel = tgLevel;
    }

    public void setXj(String xj) {
        this.xj = xj;
    }
}
