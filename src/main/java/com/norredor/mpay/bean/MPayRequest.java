/*
 * Mutable holder for one payment order; MpayTask.pay reads every field, puts all but the key and
 * the listener into the signed form, uses mercKey only as the signing secret, and keeps the
 * listener to receive each result.
 */
package com.norredor.mpay.bean;

import com.norredor.mpay.sdk.IMpayListener;

public class MPayRequest {
    private String goodsDetail;//商品详情描述
    private String mercId;//商户号
    private String outOrderNo;//订单号
    /**
     * pay throws when this is null, and MpayTask.handleResult matches it exactly and
     * case-sensitively against MPAY, H5, WeChat and ALIPAY.
     */
    private String payType;//MPAY;WeChat微信支付;ALIPAY支付宝支付;H5 H5支付
    /**
     * Sent as given, beside a fixed ccy value of USD added by pay.
     */
    private String orderAmt;//订单金额,USD金额
    private String notifyUrl;//回调地址
    private String remark;//备注
    /**
     * Appended to the sorted parameter string before hashing; it is never put into the posted
     * form.
     */
    private String mercKey;//商户密钥
    private IMpayListener listener;

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public IMpayListener getListener() {
        return listener;
    }

    public String getMercId() {
        return mercId;
    }

    public String getMercKey() {
        return mercKey;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setListener(IMpayListener listener) {
        this.listener = listener;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public void setMercKey(String mercKey) {
        this.mercKey = mercKey;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
