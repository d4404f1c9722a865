/*
 * Serializable record linked to an order through orderSalesId. It holds a list of item ids as one
 * string, a money amount, a text message, two short status codes, a handling time and user id, two
 * image strings and a creation time. String setters trim and keep null; all other setters store as
 * given. It has no behavior beyond its accessors.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class OrderSalesTk implements Serializable {
    private Long orderSalesTkId;

    private Long orderSalesId;

    /**
     * A single String rather than a collection; the setter only trims outer whitespace, and
     * nothing here parses or validates its contents.
     */
    private String orderItemIds;

    /**
     * Stored as given, with no rounding, scale or sign check.
     */
    private BigDecimal tkJe;

    private String thMsg;

    private Short shState;

    private Short clState;

    /**
     * clTime, clSysuserid and clState are independent fields; setting one never sets the others.
     */
    private Date clTime;

    private Integer clSysuserid;

    /**
     * Both image strings are trimmed by their setters, and null stays null.
     */
    private String pzImg1;

    private String pzImg2;

    private Date createTime;

    public Short getClState() {
        return clState;
    }

    public Integer getClSysuserid() {
        return clSysuserid;
    }

    public Date getClTime() {
        return clTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getOrderItemIds() {
        return orderItemIds;
    }

    public Long getOrderSalesId() {
        return orderSalesId;
    }

    public Long getOrderSalesTkId() {
        return orderSalesTkId;
    }

    public String getPzImg1() {
        return pzImg1;
    }

    public String getPzImg2() {
        return pzImg2;
    }

    public Short getShState() {
        return shState;
    }

    public String getThMsg() {
        return thMsg;
    }

    public BigDecimal getTkJe() {
        return tkJe;
    }

    public void setClState(Short clState) {
        this.clState = clState;
    }

    public void setClSysuserid(Integer clSysuserid) {
        this.clSysuserid = clSysuserid;
    }

    public void setClTime(Date clTime) {
        this.clTime = clTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setOrderItemIds(String orderItemIds) {
        this.orderItemIds = orderItemIds == null ? null : orderItemIds.trim();
    }

    public void setOrderSalesId(Long orderSalesId) {
        this.orderSalesId = orderSalesId;
    }

    public void setOrderSalesTkId(Long orderSalesTkId) {
        this.orderSalesTkId = orderSalesTkId;
    }

    public void setPzImg1(String pzImg1) {
        this.pzImg1 = pzImg1 == null ? null : pzImg1.trim();
    }

    public void setPzImg2(String pzImg2) {
        this.pzImg2 = pzImg2 == null ? null : pzImg2.trim();
    }

    public void setShState(Short shState) {
        this.shState = shState;
    }

    public void setThMsg(String thMsg) {
        this.thMsg = thMsg == null ? null : thMsg.trim();
    }

    public void setTkJe(BigDecimal tkJe) {
        this.tkJe = tkJe;
    }

}
