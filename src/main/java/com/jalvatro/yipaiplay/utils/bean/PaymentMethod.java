/*
 * Describes one payment option as a serializable bean: id, platform type, logo, name, detail text,
 * extra fee, online or offline protocol, seq, request URL and status. The four String setters trim
 * their argument and pass null through, while the numeric setters store values unchanged.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

/**
 * 支付方式 Bean
 */
public class PaymentMethod implements Serializable {

    private Integer paymentMethodId;

    /**
     * 0:pc 1:app 2:公用 3 微信
     */
    private Short   methodType;

    /**
     * 支付方式logo
     */
    private String  logoUrl;

    /**
     * 支付方式信息
     */
    private String  methodName;

    /**
     * 支付方式描述
     */
    private String  methodDetail;

    /**
     * 额外手续费
     */
    private Integer addCost;

    /**
     * 0:线上 1:线下
     */
    private Short   protocol;

    /**
     * seq is stored as given; nothing in this class sorts by it or checks it.
     */
    private Integer seq;

    /**
     * 请求地址
     */
    private String  reqUrl;

    /**
     * No codes are defined here for status; it is a nullable Short stored as given.
     */
    private Short   status;

    public Integer getAddCost() {
        // Returns null, not 0, when never set. The fee is an Integer, so it cannot hold a
        // fractional amount.
        return addCost;
    }


    public String getLogoUrl() {
        return logoUrl;
    }


    public String getMethodDetail() {
        return methodDetail;
    }


    public String getMethodName() {
        return methodName;
    }


    public Short getMethodType() {
        return methodType;
    }


    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }


    public Short getProtocol() {
        return protocol;
    }


    public String getReqUrl() {
        return reqUrl;
    }


    public Integer getSeq() {
        return seq;
    }


    public Short getStatus() {
        return status;
    }


    public void setAddCost(Integer addCost) {
        this.addCost = addCost;
    }


    public void setLogoUrl(String logoUrl) {
        // Trims leading and trailing whitespace, so " x.png " is stored as "x.png". Null stays
        // null instead of throwing.
        this.logoUrl = logoUrl == null ? null : logoUrl.trim();
    }


    public void setMethodDetail(String methodDetail) {
        this.methodDetail = methodDetail == null ? null : methodDetail.trim();
    }


    public void setMethodName(String methodName) {
        this.methodName = methodName == null ? null : methodName.trim();
    }


    public void setMethodType(Short methodType) {
        this.methodType = methodType;
    }


    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }


    public void setProtocol(Short protocol) {
        this.protocol = protocol;
    }


    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl == null ? null : reqUrl.trim();
    }


    public void setSeq(Integer seq) {
        this.seq = seq;
    }


    public void setStatus(Short status) {
        this.status = status;
    }
}
