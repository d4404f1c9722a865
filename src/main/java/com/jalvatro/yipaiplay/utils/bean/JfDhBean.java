/*
 * Bundles two String arrays, two messages, a PaymentMethod list and a JfDhProductDetail list. Each
 * accessor stores or returns the exact array or list reference it is given, with no copying,
 * trimming or null checks.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class JfDhBean  implements Serializable {
    /**
     * Nothing ties the lengths of yysLogos and yysNames together; code that pairs them by index
     * must check that both are set and equally long.
     */
    private String[] yysLogos;
    private String[] yysNames;
    private String cxMsg;
     /**
      * Every field starts null, so each getter returns null until its setter is called.
      */
     private List<PaymentMethod> paymentMethods;
    private List<JfDhProductDetail> jfDhProductDetail;
    private String msg;

    public String getCxMsg() {
        return cxMsg;
    }

    public List<JfDhProductDetail> getJfDhProductDetail() {
        return jfDhProductDetail;
    }

    public String getMsg() {
        return msg;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public String[] getYysLogos() {
        return yysLogos;
    }

    public String[] getYysNames() {
        return yysNames;
    }

    public void setCxMsg(String cxMsg) {
        this.cxMsg = cxMsg;
    }

    public void setJfDhProductDetail(List<JfDhProductDetail> jfDhProductDetail) {
        this.jfDhProductDetail = jfDhProductDetail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setYysLogos(String[] yysLogos) {
        this.yysLogos = yysLogos;
    }

    public void setYysNames(String[] yysNames) {
        this.yysNames = yysNames;
    }
}
