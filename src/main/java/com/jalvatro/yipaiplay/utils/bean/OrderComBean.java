/*
 * Groups the ids of an order, a seller and a seller comment with three Short scores named pointFw,
 * pointHj and pointPz, an anonymity flag and a list of ProdRating entries into one serializable
 * bean. Setters store values unchanged and do not check the range of any score.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.pojo.ProdRating;

import java.io.Serializable;
import java.util.List;

public class OrderComBean implements Serializable {

    private Long orderSalesId;
    private Integer sellersId;
    private Integer sellerCommentId;
    /**
     * Boxed Short, so each score is null until set; unboxing an unset score throws
     * NullPointerException, and no bound is enforced here.
     */
    private Short pointFw;
    private Short pointHj;
    private Short pointPz;
    /**
     * 是否为匿名评价
     */
    private Short anonymous;

    /**
     * Stored by reference; serializing a non-empty list needs ProdRating to be Serializable.
     */
    private List<ProdRating> prodRatings;

    public Short getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Short anonymous) {
        this.anonymous = anonymous;
    }

    public Long getOrderSalesId() {
        return orderSalesId;
    }

    public void setOrderSalesId(Long orderSalesId) {
        this.orderSalesId = orderSalesId;
    }

    public Short getPointFw() {
        return pointFw;
    }

    public void setPointFw(Short pointFw) {
        this.pointFw = pointFw;
    }

    public Short getPointHj() {
        return pointHj;
    }

    public void setPointHj(Short pointHj) {
        this.pointHj = pointHj;
    }

    public Short getPointPz() {
        return pointPz;
    }

    public void setPointPz(Short pointPz) {
        this.pointPz = pointPz;
    }

    public List<ProdRating> getProdRatings() {
        return prodRatings;
    }

    public void setProdRatings(List<ProdRating> prodRatings) {
        this.prodRatings = prodRatings;
    }

    public Integer getSellerCommentId() {
        return sellerCommentId;
    }

    public void setSellerCommentId(Integer sellerCommentId) {
        this.sellerCommentId = sellerCommentId;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }
}
