/*
 * Holds one promotion type record as a plain bean on top of BaseBean: its id, localized names,
 * image paths, display flags, sequence, status, template path and code. The integer
 * promotionTypeId doubles as the BaseBean service id, read and written through getServiceId and
 * setServiceId. Most string setters trim their input and pass null through unchanged.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.Map;

public class PromotionType extends BaseBean{
	private Integer promotionTypeId;
    private String bdTypeName;
    private String enTypeName;
    private String imgUrl;
    private Short isFront;
    private String msg;
    private Short pageType;
    private String pcImgUrl;
    private Short seq;
    private Short status;
    private String templatePath;
    private String typeCode;
    private String typeName;
    
	public String getBdTypeName() {
		return bdTypeName;
	}
	public String getEnTypeName() {
		return enTypeName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public Short getIsFront() {
		return isFront;
	}
	public String getMsg() {
		return msg;
	}
	public Short getPageType() {
		return pageType;
	}
	/**
	 * Supplies no request parameters; callers get null rather than an empty map, so they must
	 * null-check before iterating.
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}
	public String getPcImgUrl() {
		return pcImgUrl;
	}
	public Integer getPromotionTypeId() {
		return promotionTypeId;
	}
	public Short getSeq() {
		return seq;
	}
	/**
	 * Widens promotionTypeId to Long, so the id must be set first: unboxing a null Integer throws
	 * NullPointerException.
	 */
	@Override
	public Long getServiceId() {
		return new Long(promotionTypeId);
	}
	public Short getStatus() {
		return status;
	}
	public String getTemplatePath() {
		return templatePath;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
	/**
	 * Unlike most string setters here, this one and setEnTypeName store the value as given,
	 * without trimming.
	 */
	public void setBdTypeName(String bdTypeName) {
		this.bdTypeName = bdTypeName;
	}
	public void setEnTypeName(String enTypeName) {
		this.enTypeName = enTypeName;
	}
	/**
	 * Trims outer whitespace, so " a.png " is stored as "a.png"; null stays null instead of
	 * failing on trim.
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl == null ? null : imgUrl.trim();
	}
	public void setIsFront(Short isFront) {
		this.isFront = isFront;
	}
	public void setMsg(String msg) {
		this.msg = msg == null ? null : msg.trim();
	}
	public void setPageType(Short pageType) {
		this.pageType = pageType;
	}
	public void setPcImgUrl(String pcImgUrl) {
		this.pcImgUrl = pcImgUrl == null ? null : pcImgUrl.trim();
	}
	public void setPromotionTypeId(Integer promotionTypeId) {
		this.promotionTypeId = promotionTypeId;
	}
	public void setSeq(Short seq) {
		this.seq = seq;
	}
	/**
	 * Narrows with intValue, keeping only the low 32 bits, so 4294967297L becomes 1; a null
	 * argument throws NullPointerException.
	 */
	@Override
	public void setServiceId(Long serviceId) {
		this.promotionTypeId = serviceId.intValue();
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath == null ? null : templatePath.trim();
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode == null ? null : typeCode.trim();
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName == null ? null : typeName.trim();
	}
	
    
    
}
