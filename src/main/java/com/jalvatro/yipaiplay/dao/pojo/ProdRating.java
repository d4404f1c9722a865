/*
 * Holds one product rating on top of BaseBean. It carries product and order-item ids, scores, text
 * for product and service, flags, the rating user and image data as both strings and a
 * ProdRatingImg list. getParams turns the non-null core fields into a string map, and the BaseBean
 * service id maps straight onto prodRatingId. Setters trim some strings and store others as given.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdRating extends BaseBean {

    /**
     * Also serves as the BaseBean service id: getServiceId reads it and setServiceId writes it.
     */
    private Long prodRatingId;

    private Integer productId;

    private Long orderItemId;
    /*总评*/
    private Short rates;

    private String prodMsg;

    private String serviceMsg;

    /**
     * Scores are Shorts, and nothing in this class checks their range.
     */
    private Short prodPoint;

    private Short servicePoint;

    private Short logisPoint;
    /*是否包含图片*/
    private Short hasImg;

    /**
     * Not included in getParams, unlike the other Short flags.
     */
    private Short append;
    /*是否匿名*/
    private Short anonymous;

    private Date createTime;

    private Integer appUserId;

    /*评论图片url字符串*/
    private String prodImg;

    /*评论者名称*/
    private String userName;

    /*评论者头像url*/
    private String headPortrait;

    /*追评图片*/
    private String proImg;

    /**
     * Fixed stream version id for serialized ProdRating objects.
     */
    private static final long serialVersionUID = -1583474179752410084L;

    /**
     * Package-private with no initializer, so it is null until setProdRatingImgs is called.
     */
    List<ProdRatingImg> prodRatingImgs;

    /**
     * Starts as an empty list, and the getter returns that live list, so callers can add paths
     * through it. setFilePaths can replace it with null.
     */
    private List<String> filePaths = new ArrayList<>();

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Short getAnonymous() {
        return anonymous;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public Short getAppend() {
        return append;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public Short getHasImg() {
        return hasImg;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public Short getLogisPoint() {
        return logisPoint;
    }

    public Long getOrderItemId() {
        return orderItemId;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on every call, so changing the returned map does not affect this
        // object.
        Map<String, String> map = new HashMap<>();
        // Only a null check guards each key, so an empty string is still added. For example,
        // prodRatingId=5 and rates=3 with all else null yields {prodRatingId=5, rates=3}.
        if(prodRatingId != null){
            map.put("prodRatingId", prodRatingId.toString());
        }
        if(productId != null){
            map.put("productId", productId.toString());
        }
        if(orderItemId != null){
            map.put("orderItemId", orderItemId.toString());
        }
        if(rates != null){
            map.put("rates", rates.toString());
        }
        // Message texts go in as stored, already trimmed by their setters.
        if(prodMsg != null){
            map.put("prodMsg", prodMsg);
        }
        if(serviceMsg != null){
            map.put("serviceMsg", serviceMsg);
        }
        if(prodPoint != null){
            map.put("prodPoint", prodPoint.toString());
        }
        if(servicePoint != null){
            map.put("servicePoint", servicePoint.toString());
        }
        if(logisPoint != null){
            map.put("logisPoint", logisPoint.toString());
        }
        if(hasImg != null){
            map.put("hasImg", hasImg.toString());
        }
        if(anonymous != null){
            map.put("anonymous", anonymous.toString());
        }
        if(appUserId != null){
            map.put("appUserId", appUserId.toString());
        }
        // createTime, append, prodImg, userName, headPortrait, proImg, filePaths and
        // prodRatingImgs never appear as keys.
        return map;
    }

    public String getProImg() {
        return proImg;
    }

    public String getProdImg() {
        return prodImg;
    }

    public String getProdMsg() {
        return prodMsg;
    }

    public Short getProdPoint() {
        return prodPoint;
    }

    public Long getProdRatingId() {
        return prodRatingId;
    }

    public List<ProdRatingImg> getProdRatingImgs() {
        return prodRatingImgs;
    }

    public Integer getProductId() {
        return productId;
    }

    public Short getRates() {
        return rates;
    }

    @Override
    public Long getServiceId() {
        // Returns prodRatingId, so both accessors always agree.
        return prodRatingId;
    }

    public String getServiceMsg() {
        return serviceMsg;
    }

    public Short getServicePoint() {
        return servicePoint;
    }

    public String getUserName() {
        return userName;
    }

    public void setAnonymous(Short anonymous) {
        this.anonymous = anonymous;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setAppend(Short append) {
        this.append = append;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setHasImg(Short hasImg) {
        this.hasImg = hasImg;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait == null ? null : headPortrait.trim();
    }

    public void setLogisPoint(Short logisPoint) {
        this.logisPoint = logisPoint;
    }

    public void setOrderItemId(Long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setProImg(String proImg) {
        // Unlike headPortrait and userName, both image-string setters store the value untrimmed.
        this.proImg = proImg;
    }

    public void setProdImg(String prodImg) {
        this.prodImg = prodImg;
    }

    public void setProdMsg(String prodMsg) {
        this.prodMsg = prodMsg == null ? null : prodMsg.trim();
    }

    public void setProdPoint(Short prodPoint) {
        this.prodPoint = prodPoint;
    }

    public void setProdRatingId(Long prodRatingId) {
        this.prodRatingId = prodRatingId;
    }

    public void setProdRatingImgs(List<ProdRatingImg> prodRatingImgs) {
        this.prodRatingImgs = prodRatingImgs;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setRates(Short rates) {
        this.rates = rates;
    }

    @Override
    public void setServiceId(Long prodRatingId) {
        // Writes prodRatingId directly, e.g. after setServiceId(7L), getProdRatingId() returns 7.
        this.prodRatingId = prodRatingId;
    }

    public void setServiceMsg(String serviceMsg) {
        this.serviceMsg = serviceMsg == null ? null : serviceMsg.trim();
    }

    public void setServicePoint(Short servicePoint) {
        this.servicePoint = servicePoint;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? null : userName.trim();
    }

}
