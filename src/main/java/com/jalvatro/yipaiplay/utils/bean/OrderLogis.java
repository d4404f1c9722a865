/*
 * Groups one order's shipping details (carrier, contact phone, logistics code, logo, message and
 * sname) with a list of per-sub-order entries held as OrderSalesLogis objects. Every accessor
 * reads or writes its field directly, with no trimming or defaults, so each field is null until
 * set.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 订单物流信息
 */
public class OrderLogis implements Serializable {
    private String      carrierName;

    private String      linkTel;

    private String      logisCode;

    private String      logoUrl;

    private String      msg;

    private String      sname;
    
    /**
     * Holds one OrderSalesLogis per sub-order. The list reference is stored and returned as given
     * and is never copied.
     */
    private List<OrderSalesLogis> orderSalesLogiss;

    public String getCarrierName() {
        return carrierName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getLogisCode() {
        return logisCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderSalesLogis> getOrderSalesLogiss() {
        return orderSalesLogiss;
    }

    public String getSname() {
        return sname;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setLogisCode(String logisCode) {
        this.logisCode = logisCode;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderSalesLogiss(List<OrderSalesLogis> orderSalesLogiss) {
        this.orderSalesLogiss = orderSalesLogiss;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
    
    
    
}
