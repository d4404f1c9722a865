/*
 * Carries one gift certificate's data as a serializable bean: its number and amounts, use and
 * status codes, creator and purchaser ids, recipient contact details, and the seller, promotion
 * and order it relates to. Amounts are BigDecimal and all times are plain Strings. The setters for
 * the certificate number, message, order number and the five recipient text fields trim whitespace
 * and pass null through; every other setter stores its argument as given.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GiftCertificateBean implements Serializable {
    private Integer giftCertificateId;

    private String certificateNo;

    /**
     * giftCertAmt and remainedAmt are set independently; the setters do not compare them, so any
     * rule such as the remainder not exceeding the amount has to be kept by the code that sets
     * them.
     */
    private BigDecimal giftCertAmt;

    private BigDecimal remainedAmt;

    private String expireTime;

    /**
     * useState, sentType, status and giftType are Short codes that may be null; setting one never
     * changes another.
     */
    private Short useState;

    /**
     * Like createTime and expireTime, stored as an untrimmed String with no format check.
     */
    private String useLasttime;

    private String createTime;

    private Integer createBy;

    /**
     * recipientId and the recipient text fields below are set separately; no setter requires them
     * to describe the same person.
     */
    private Integer recipientId;

    private String recipientFullname;

    private String recipientEmail;

    private String recipientPhone;

    private String recipientAddress;

    private String recipientZip;

    private String message;

    private Integer sellersId;

    private Short sentType;

    private Short status;

    private Short giftType;

    private Integer promotionId;

    private String promotionIdName;

    private String orderNo;

    private Integer purchaserId;

    public String getCertificateNo() {
        return certificateNo;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public BigDecimal getGiftCertAmt() {
        return giftCertAmt;
    }

    public Integer getGiftCertificateId() {
        return giftCertificateId;
    }

    public Short getGiftType() {
        return giftType;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public String getPromotionIdName() {
        return promotionIdName;
    }

    public Integer getPurchaserId() {
        return purchaserId;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public String getRecipientFullname() {
        return recipientFullname;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public String getRecipientZip() {
        return recipientZip;
    }

    public BigDecimal getRemainedAmt() {
        return remainedAmt;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public Short getSentType() {
        return sentType;
    }

    public Short getStatus() {
        return status;
    }

    public String getUseLasttime() {
        return useLasttime;
    }

    public Short getUseState() {
        return useState;
    }

    public void setCertificateNo(String certificateNo) {
        // Null passes through; otherwise whitespace at both ends is removed, so " GC01 " becomes
        // "GC01".
        this.certificateNo = certificateNo == null ? null : certificateNo.trim();
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setGiftCertAmt(BigDecimal giftCertAmt) {
        this.giftCertAmt = giftCertAmt;
    }

    public void setGiftCertificateId(Integer giftCertificateId) {
        this.giftCertificateId = giftCertificateId;
    }

    public void setGiftType(Short giftType) {
        this.giftType = giftType;
    }

    public void setMessage(String message) {
        this.message = message == null ? null : message.trim();
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionIdName(String promotionIdName) {
        // Unlike the number and recipient fields, promotionIdName is stored untrimmed.
        this.promotionIdName = promotionIdName;
    }

    public void setPurchaserId(Integer purchaserId) {
        this.purchaserId = purchaserId;
    }

    public void setRecipientAddress(String recipientAddress) {
        // Trimming removes only leading and trailing whitespace, so a multi-line address keeps its
        // inner line breaks.
        this.recipientAddress = recipientAddress == null ? null : recipientAddress.trim();
    }

    public void setRecipientEmail(String recipientEmail) {
        // Only whitespace at the ends is removed; the email format is not checked.
        this.recipientEmail = recipientEmail == null ? null : recipientEmail.trim();
    }

    public void setRecipientFullname(String recipientFullname) {
        this.recipientFullname = recipientFullname == null ? null : recipientFullname.trim();
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone == null ? null : recipientPhone.trim();
    }

    public void setRecipientZip(String recipientZip) {
        // Zip codes stay as text, so leading zeros survive: " 01234" is stored as "01234".
        this.recipientZip = recipientZip == null ? null : recipientZip.trim();
    }

    public void setRemainedAmt(BigDecimal remainedAmt) {
        this.remainedAmt = remainedAmt;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setSentType(Short sentType) {
        this.sentType = sentType;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setUseLasttime(String useLasttime) {
        this.useLasttime = useLasttime;
    }

    public void setUseState(Short useState) {
        this.useState = useState;
    }
}
