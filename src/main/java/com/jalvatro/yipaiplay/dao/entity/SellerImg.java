/*
 * Holds one seller-linked media record: an image path, a media type, ordering by seq, status, and
 * titles and messages in three language variants. sellerImgId serves as the BaseBean service id,
 * while sellersId ties the record to its seller. Every string setter trims its input and passes
 * null through unchanged.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.Map;

public class SellerImg extends BaseBean{
	private static final long serialVersionUID = 1685049411764889729L;
	private Integer sellerImgId;
    private Integer sellersId;
    private String bdMsg;
    private String bdTitle;
    private String enMsg;
    private String enTitle;
    private String imgUrl;
    private Short mediaType;
    private String msg;
    private Integer seq;
    private Short status;
    private String title;
    
	public String getBdMsg() {
		return bdMsg;
	}
	public String getBdTitle() {
		return bdTitle;
	}
	public String getEnMsg() {
		return enMsg;
	}
	public String getEnTitle() {
		return enTitle;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public Short getMediaType() {
		return mediaType;
	}
	public String getMsg() {
		return msg;
	}
	/**
	 * Returns null, not an empty map, so this bean contributes no parameters and callers must
	 * null-check the result.
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}
	public Integer getSellerImgId() {
		return sellerImgId;
	}
	public Integer getSellersId() {
		return sellersId;
	}
	public Integer getSeq() {
		return seq;
	}
	/**
	 * Needs sellerImgId set first; a null Integer throws NullPointerException when unboxed into
	 * the Long.
	 */
	@Override
	public Long getServiceId() {
		return new Long(sellerImgId);
	}
	public Short getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public void setBdMsg(String bdMsg) {
		this.bdMsg = bdMsg == null ? null : bdMsg.trim();
	}
	public void setBdTitle(String bdTitle) {
		this.bdTitle = bdTitle == null ? null : bdTitle.trim();
	}
	public void setEnMsg(String enMsg) {
		this.enMsg = enMsg == null ? null : enMsg.trim();
	}
	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle == null ? null : enTitle.trim();
	}
	/**
	 * Trims outer whitespace, so " x.jpg " is stored as "x.jpg"; a null argument is kept as null
	 * instead of failing on trim.
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl == null ? null : imgUrl.trim();
	}
	public void setMediaType(Short mediaType) {
		this.mediaType = mediaType;
	}
	public void setMsg(String msg) {
		this.msg = msg == null ? null : msg.trim();
	}
	public void setSellerImgId(Integer sellerImgId) {
		this.sellerImgId = sellerImgId;
	}
	public void setSellersId(Integer sellersId) {
		this.sellersId = sellersId;
	}
	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	/**
	 * Narrows via intValue, so only the low 32 bits survive, for example 4294967296L becomes 0; a
	 * null argument throws NullPointerException.
	 */
	@Override
	public void setServiceId(Long serviceId) {
		this.sellerImgId = serviceId.intValue();
		
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title == null ? null : title.trim();
	}
    
}
