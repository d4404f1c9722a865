/*
 * Holds one product record as a BaseBean subclass: identity and codes, names and descriptions in
 * three variants, several prices, stock and status codes, logistics size, location, seller data
 * and counters. It also carries lists of attached promotions and media. The service id maps onto
 * productId. getServiceId widens the Integer to a Long, and setServiceId narrows a Long back to an
 * int. Most string setters trim whitespace and keep null as null. getBuyCount is the only getter
 * here that turns null into zero.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class Product extends BaseBean {
    /**
     * Fixed id for Java serialization; it is also exposed by the static getSerialversionuid below.
     */
    private static final long serialVersionUID = 8926045265683197380L;
    private Integer proType;

    private Integer productId;

    private String productCode;

    private String productName;

    private String shortDesc;

    private String fullDesc;

    private String defImg;

    private Integer categoryId;

    private Integer providerId;

    private Integer manufacturerId;

    /**
     * This and the other prices below are primitive doubles, so an unset price reads as 0.0, never
     * null. Binary floating point also cannot hold most decimal fractions exactly; for example,
     * 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    private double costPrice;

    private double listPrice;

    private double rmbPrice;

    private double promotionPrice;

    private Integer stockQty;

    private Short invoice;

    private Short guarantee;

    private Integer customerRating;

    /**
     * Boxed Float, so unlike the double fields it reads as null until set.
     */
    private Float buySeq;

    private Integer seq;

    private Short fromType;

    private Short status;

    private String shDesc;

    private String templatePath;

    private String categoryPath;

    private String barCode;

    private String discount;

    private Short saleStatus;

    private Date createTime;

    /**
     * Kept as a String, unlike createTime, planStartTime and planEndTime, which are Date objects;
     * no parsing or formatting happens in this class.
     */
    private String publishTime;

    private Date planStartTime;

    private Date planEndTime;

    /**
     * Primitive double, so longitude and latitude both read as 0.0 when never set, the same value
     * as a real coordinate of zero.
     */
    private double longitude;

    private double latitude;

    private String sellersCode;

    private Integer sellersId;

    private String regionName;

    /**
     * productName, shortDesc and fullDesc each have an en-prefixed and a bd-prefixed copy. For
     * every copy, the setters trim the name and short description but store the full description
     * as given.
     */
    private String enProductName;

    private String enShortDesc;

    private String enFullDesc;

    private String bdProductName;

    private String bdShortDesc;

    private String bdFullDesc;

    /**
     * Boxed Short and Integer counters here read as null when unset. Of these, only getBuyCount
     * substitutes 0.
     */
    private Short collectionType;  //收藏状态

    private Integer collectionCount;  //收藏量

    private Integer buyCount;  //购买量

    private double price;   //原价

    private double logisVolume;          //物流体积

    private double logisWeight;          //物流重量

    private Integer logisModelId;       //物流模型

    /**
     * Kept as a String even though the other counters are numbers, so any arithmetic on it needs a
     * parse first.
     */
    private String lookCount;       //浏览量

    private double dhIntegral;        //兑换积分

    private Integer  membershipsLevel; //vip等级

    private Short customerRatingGood; //用户好评率

    private String linktel;//电话

    private String linkman;//联系人

    private Short isPush;  //是否推送

    private Integer  appUserId;
    /**
     * Set independently of sellersId and sellersCode; setSellers does not update those fields, and
     * their setters do not update this object.
     */
    private Sellers  sellers;

    // 活动(促销)信息列表
    private List<Promotion> promotions = null;
    /**
     * Has no initializer, so it is null until setProductMedias is called.
     */
    private List<ProductMedia> productMedias;

    /**
     * Static accessor that returns the same constant as serialVersionUID; it does not depend on
     * any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public String getBarCode() {
        return barCode;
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
        // Returns 0 when buyCount was never set, so for example a freshly built product reports 0
        // purchases instead of null.
        return buyCount == null ? 0 : buyCount;
    }

    public Float getBuySeq() {
        return buySeq;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public Integer getCollectionCount() {
        // Unlike getBuyCount, this passes null through, so callers must check before unboxing.
        return collectionCount;
    }

    public Short getCollectionType() {
        return collectionType;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getCustomerRating() {
        return customerRating;
    }

    public Short getCustomerRatingGood() {
        return customerRatingGood;
    }

    public String getDefImg() {
        return defImg;
    }

    public double getDhIntegral() {
        return dhIntegral;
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

    public Short getFromType() {
        return fromType;
    }

    public String getFullDesc() {
        return fullDesc;
    }

    public Short getGuarantee() {
        return guarantee;
    }

    public Short getInvoice() {
        return invoice;
    }

    public Short getIsPush() {
        return isPush;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public double getListPrice() {
        return listPrice;
    }

    public Integer getLogisModelId() {
        return logisModelId;
    }

    public double getLogisVolume() {
        return logisVolume;
    }

    public double getLogisWeight() {
        return logisWeight;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLookCount() {
        return lookCount;
    }

    public Integer getManufacturerId() {
        return manufacturerId;
    }

    public Integer getMembershipsLevel() {
        return membershipsLevel;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public Date getPlanEndTime() {
        return planEndTime;
    }

    public Date getPlanStartTime() {
        return planStartTime;
    }

    public double getPrice() {
        return price;
    }

    public Integer getProType() {
        return proType;
    }

    public String getProductCode() {
        return productCode;
    }

    public Integer getProductId() {
        return productId;
    }

    public List<ProductMedia> getProductMedias() {
        // Returns the stored list reference itself, so changes made through it show up in this
        // product.
        return productMedias;
    }

    public String getProductName() {
        return productName;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRegionName() {
        return regionName;
    }

    public double getRmbPrice() {
        return rmbPrice;
    }

    public Short getSaleStatus() {
        return saleStatus;
    }

    public Sellers getSellers() {
        return sellers;
    }

    public String getSellersCode() {
        return sellersCode;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public Integer getSeq() {
        return seq;
    }

    @Override
    public Long getServiceId() {
        // productId must be set before this call. The Integer is unboxed and widened, so 42
        // becomes 42L, but a null productId makes the unboxing throw NullPointerException.
        return new Long(this.productId);
    }

    public String getShDesc() {
        return shDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public Short getStatus() {
        return status;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setBarCode(String barCode) {
        // Trims surrounding whitespace, so " 123 " is stored as "123"; null stays null.
        this.barCode = barCode == null ? null : barCode.trim();
    }

    public void setBdFullDesc(String bdFullDesc) {
        this.bdFullDesc = bdFullDesc;
    }

    public void setBdProductName(String bdProductName) {
        this.bdProductName = bdProductName == null ? null : bdProductName.trim();
    }

    public void setBdShortDesc(String bdShortDesc) {
        this.bdShortDesc = bdShortDesc == null ? null : bdShortDesc.trim();
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public void setBuySeq(Float buySeq) {
        this.buySeq = buySeq;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath == null ? null : categoryPath.trim();
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setCollectionType(Short collectionType) {
        this.collectionType = collectionType;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCustomerRating(Integer customerRating) {
        this.customerRating = customerRating;
    }

    public void setCustomerRatingGood(Short customerRatingGood) {
        this.customerRatingGood = customerRatingGood;
    }

    public void setDefImg(String defImg) {
        this.defImg = defImg == null ? null : defImg.trim();
    }

    public void setDhIntegral(double dhIntegral) {
        this.dhIntegral = dhIntegral;
    }

    public void setDiscount(String discount) {
        // Stored as given without trimming, unlike barCode and the codes around it.
        this.discount = discount;
    }

    public void setEnFullDesc(String enFullDesc) {
        this.enFullDesc = enFullDesc;
    }

    public void setEnProductName(String enProductName) {
        this.enProductName = enProductName == null ? null : enProductName.trim();
    }

    public void setEnShortDesc(String enShortDesc) {
        this.enShortDesc = enShortDesc == null ? null : enShortDesc.trim();
    }

    public void setFromType(Short fromType) {
        this.fromType = fromType;
    }

    public void setFullDesc(String fullDesc) {
        // Not trimmed, unlike setProductName and setShortDesc, so leading and trailing whitespace
        // in the full description is kept.
        this.fullDesc = fullDesc;
    }

    public void setGuarantee(Short guarantee) {
        this.guarantee = guarantee;
    }

    public void setInvoice(Short invoice) {
        this.invoice = invoice;
    }

    public void setIsPush(Short isPush) {
        this.isPush = isPush;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public void setLogisModelId(Integer logisModelId) {
        this.logisModelId = logisModelId;
    }

    public void setLogisVolume(double logisVolume) {
        this.logisVolume = logisVolume;
    }

    public void setLogisWeight(double logisWeight) {
        this.logisWeight = logisWeight;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLookCount(String lookCount) {
        this.lookCount = lookCount;
    }

    public void setManufacturerId(Integer manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setMembershipsLevel(Integer membershipsLevel) {
        this.membershipsLevel = membershipsLevel;
    }

    public void setPlanEndTime(Date planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setPlanStartTime(Date planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProType(Integer proType) {
        this.proType = proType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode == null ? null : productCode.trim();
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductMedias(List<ProductMedia> productMedias) {
        this.productMedias = productMedias;
    }

    public void setProductName(String productName) {
        // Trims surrounding whitespace and passes null through without an exception.
        this.productName = productName == null ? null : productName.trim();
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromotions(List<Promotion> promotions) {
        // Stores the caller's list reference, so later changes to that list are visible through
        // getPromotions. Passing null restores the initial state.
        this.promotions = promotions;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRmbPrice(double rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public void setSaleStatus(Short saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSellers(Sellers sellers) {
        // Only replaces the nested seller object; sellersId and sellersCode keep whatever values
        // they had.
        this.sellers = sellers;
    }

    public void setSellersCode(String sellersCode) {
        this.sellersCode = sellersCode == null ? null : sellersCode.trim();
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    @Override
    public void setServiceId(Long serviceId) {
        // Narrows the Long with intValue(), so values outside the int range wrap; for example,
        // 2147483648L becomes -2147483648. A null argument throws NullPointerException.
        this.productId = serviceId.intValue();
    }

    public void setShDesc(String shDesc) {
        this.shDesc = shDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc == null ? null : shortDesc.trim();
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath == null ? null : templatePath.trim();
    }
}
