/*
 * Records one item an app user has saved, identified by a kind code in collectionType and an id in
 * objectId, with optional JSON text and a message. Four nullable fields can carry the related
 * seller, product, job or company object itself. Nothing here ties which of them is set to
 * collectionType. The BaseBean service-id methods read and write the same userCollectionId as its
 * plain accessors. The two text setters trim their input and keep null as null.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.Date;
import java.util.Map;

public class UserCollection extends BaseBean {
	private static final long serialVersionUID = 1L;

	private Long userCollectionId;
	
    private Integer appUserId;

    private Integer countryId;

    private Short collectionType;

    private Long objectId;

    private String objectJson;

    private Date createTime;

    private String msg;
    
    /**
     * These related-object holders are package-private and start null; each is filled only by its
     * own setter.
     */
    Sellers sellers=null;
    
    Product product=null;
    
    ZpJob zpJob=null;
    
    ZpCampany zpCampany=null;

    public Integer getAppUserId() {
        return appUserId;
    }

    public Short getCollectionType() {
        return collectionType;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getMsg() {
        return msg;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getObjectJson() {
        return objectJson;
    }

    /**
     * Returns null rather than an empty map, so any caller of this BaseBean method must handle
     * null.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public Product getProduct() {
        return product;
    }

    public Sellers getSellers() {
        return sellers;
    }

    /**
     * Reads the same field as getUserCollectionId, so setServiceId and setUserCollectionId are
     * interchangeable.
     */
    @Override
    public Long getServiceId() {
        return userCollectionId;
    }

    public Long getUserCollectionId() {
        return userCollectionId;
    }

    public ZpCampany getZpCampany() {
        return zpCampany;
    }

    public ZpJob getZpJob() {
        return zpJob;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setCollectionType(Short collectionType) {
        this.collectionType = collectionType;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    
    public void setMsg(String msg) {
		// Only outer whitespace goes, so "  hi there " is stored as "hi there"; a null message
		// stays null instead of throwing.
		this.msg=msg==null?null:msg.trim();
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setObjectJson(String objectJson) {
		// Trims only the ends of the JSON text and leaves its content untouched; null is kept as
		// null.
		this.objectJson=objectJson==null?null:objectJson.trim();
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setSellers(Sellers sellers) {
        this.sellers = sellers;
    }

    @Override
    public void setServiceId(Long userCollectionId) {
        this.userCollectionId=userCollectionId;
    }

    public void setUserCollectionId(Long userCollectionId) {
        this.userCollectionId = userCollectionId;
    }

    public void setZpCampany(ZpCampany zpCampany) {
        this.zpCampany = zpCampany;
    }

    public void setZpJob(ZpJob zpJob) {
        this.zpJob = zpJob;
    }
}
