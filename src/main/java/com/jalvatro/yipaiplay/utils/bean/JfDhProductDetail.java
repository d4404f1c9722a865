/*
 * Carries a product's detail data: names, short descriptions and full descriptions in three
 * variants each (en, bd and unprefixed), several prices, stock, times, buy type, integral values,
 * kf and user details, plus sellers, media and address lists. Most accessors read or write their
 * field unchanged. Three behave differently: getDhIntegral turns null into 0, the listPrice
 * accessors box and unbox a primitive double, and setCurrencyFh also writes the static
 * Constants.currencySymbol shared with JfDhOrderSales. Lists are stored and returned by reference.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.ProductMedia;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class JfDhProductDetail implements Serializable {
    /**
     * Declared explicitly so serialized instances stay compatible across compatible edits;
     * changing it breaks reading of earlier serialized data.
     */
    private static final long serialVersionUID = -7625716823809376408L;
    private Integer productId;

    private String enProductName;

    private String productName;

    private String bdProductName;

    private String enShortDesc;

    private String shortDesc;

    private String bdShortDesc;

    private String enFullDesc;

    private String fullDesc;

    private String bdFullDesc;

    /**
     * The prices rmbPrice, price, listPrice and promotionPrice are primitive doubles that read 0.0
     * when unset, while gold is an Integer that reads null. Nothing here relates promotionPrice to
     * price or listPrice.
     */
    private double rmbPrice;

    private String defImg;

    private Integer gold;

    private double price;

    private String templatePath;

    private String currencyFh;

    /**
     * The Date fields are stored by reference, so a caller that later mutates the Date it passed
     * in also changes what the getter returns.
     */
    private Date createTime;

    private String discount;

    /**
     * Primitive although its getter returns Double; the two setListPrice overloads below both
     * write it.
     */
    private double listPrice;

    private Integer stockQty;

    private double promotionPrice;

    private Date planEndTime;

    private Date publishTime;

    private Integer buyCount;

    private Short buyType;

    private Integer dhIntegral;

    private Integer integral;

    private String userName;

    private String userNum;

    private String kfTel;

    private String headPortrait;

    private Integer kfId;

    private List<Sellers> sellers;

    /**
     * Explicit null equals the default, so getProductMedias returns null until setProductMedias
     * runs.
     */
    private List<ProductMedia> productMedias = null;//商品图片

    private List<UserAddress> address;//收货地址

    public List<UserAddress> getAddress() {
        return address;
    }

    public String getBdFullDesc() {
        return bdFullDesc;
    }

    public String getBdProductName() {
        return bdProductName;
    }

    public String getBdShortDesc() {
        return bdShortDesc;
    }

    public Integer getBuyCount() {
        return buyCount;
    }

    public Short getBuyType() {
        return buyType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCurrencyFh() {
        return currencyFh;
    }

    public String getDefImg() {
        return defImg;
    }

    /**
     * Returns 0 when dhIntegral is null, as before any setter call or after setDhIntegral(null);
     * the conditional unboxes to int and boxes again, so the result is never null. getIntegral has
     * no such default and can return null.
     */
    public Integer getDhIntegral() {
        return dhIntegral != null ? dhIntegral : 0;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEnFullDesc() {
        return enFullDesc;
    }

    public String getEnProductName() {
        return enProductName;
    }

    public String getEnShortDesc() {
        return enShortDesc;
    }

    public String getFullDesc() {
        return fullDesc;
    }

    public Integer getGold() {
        return gold;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public Integer getIntegral() {
        return integral;
    }

    public Integer getKfId() {
        return kfId;
    }

    public String getKfTel() {
        return kfTel;
    }

    /**
     * Boxes the primitive field, so the result is never null and is 0.0 if no setter ran.
     */
    public Double getListPrice() {
        return listPrice;
    }

    public Date getPlanEndTime() {
        return planEndTime;
    }

    public double getPrice() {
        return price;
    }

    public Integer getProductId() {
        return productId;
    }

    public List<ProductMedia> getProductMedias() {
        return productMedias;
    }

    public String getProductName() {
        return productName;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public double getRmbPrice() {
        return rmbPrice;
    }

    public List<Sellers> getSellers() {
        return sellers;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setAddress(List<UserAddress> address) {
        this.address = address;
    }

    public void setBdFullDesc(String bdFullDesc) {
        this.bdFullDesc = bdFullDesc;
    }

    public void setBdProductName(String bdProductName) {
        this.bdProductName = bdProductName;
    }

    public void setBdShortDesc(String bdShortDesc) {
        this.bdShortDesc = bdShortDesc;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public void setBuyType(Short buyType) {
        this.buyType = buyType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * This also writes the static Constants.currencySymbol, which JfDhOrderSales.setCurrencyFh writes
     * too. Whichever setter ran last on any instance decides the shared value, null included.
     */
    public void setCurrencyFh(String currencyFh) {
        this.currencyFh = currencyFh;
        Constants.currencySymbol = currencyFh;
    }

    public void setDefImg(String defImg) {
        this.defImg = defImg;
    }

    public void setDhIntegral(Integer dhIntegral) {
        this.dhIntegral = dhIntegral;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEnFullDesc(String enFullDesc) {
        this.enFullDesc = enFullDesc;
    }

    public void setEnProductName(String enProductName) {
        this.enProductName = enProductName;
    }

    public void setEnShortDesc(String enShortDesc) {
        this.enShortDesc = enShortDesc;
    }

    public void setFullDesc(String fullDesc) {
        this.fullDesc = fullDesc;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setKfId(Integer kfId) {
        this.kfId = kfId;
    }

    public void setKfTel(String kfTel) {
        this.kfTel = kfTel;
    }

    /**
     * Calls with a primitive double pick this overload directly, with no boxing.
     */
    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    /**
     * Unboxes its argument, so a null Double throws NullPointerException rather than clearing the
     * value; setListPrice(null) resolves to this overload because null cannot be a primitive.
     */
    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }


    public void setPlanEndTime(Date planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductMedias(List<ProductMedia> productMedias) {
        this.productMedias = productMedias;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public void setRmbPrice(double rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public void setSellers(List<Sellers> sellers) {
        this.sellers = sellers;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }
}
