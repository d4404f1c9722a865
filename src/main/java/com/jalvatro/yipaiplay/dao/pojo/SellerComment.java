package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comment on a seller, with its scores. getParams and the service id both use sellerCommentId as
 * the key.
 */
public class SellerComment extends BaseBean {
	private static final long serialVersionUID = -9060200990915731565L;
	private Integer appUserId;
	private String comment;
	private Date createTime;
	private String headPortrait;
	private Short isImg;
	private Short pointFw;
	private Short pointHj;
	private Short pointPz;
	private Short pointZh;
	private Integer sellerCommentId;
	private Integer sellersId;
	
	private String state;
	private String userName;
	
	private List<SellerCommentImg> sellerCommentImgs = null;

	/**
	 * @return the appUserId
	 */
	public Integer getAppUserId() {
		return appUserId;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @return the headPortrait
	 */
	public String getHeadPortrait() {
		return headPortrait;
	}

	/**
	 * @return the isImg
	 */
	public Short getIsImg() {
		return isImg;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getParams()
	 */
	@Override
	public Map<String, String> getParams() {
		// Builds a new map on each call. Only non-null fields go in, under keys matching the field
		// names. createTime, headPortrait, state, userName and sellerCommentImgs are never
		// included.
		Map<String, String> params = new HashMap<String, String>();

		if (null != this.sellerCommentId) {
			params.put("sellerCommentId", this.sellerCommentId.toString());
		}
		if (null != this.sellersId) {
			params.put("sellersId", this.sellersId.toString());
		}

		if (null != this.appUserId) {
			params.put("appUserId", this.appUserId.toString());
		}

		// setComment trims, so a blank comment arrives here as "" and is left out.
		if (this.comment != null && this.comment.length() > 0) {
			params.put("comment", this.comment);
		}
		if (null != this.pointFw) {
			params.put("pointFw", this.pointFw.toString());
		}
		if (null != this.pointHj) {
			params.put("pointHj", this.pointHj.toString());
		}
		if (null != this.pointPz) {
			params.put("pointPz", this.pointPz.toString());
		}
		if (null != this.pointZh) {
			params.put("pointZh", this.pointZh.toString());
		}
		if (null != this.isImg) {
			params.put("isImg", this.isImg.toString());
		}

		return params;
	}

	/**
	 * @return the pointFw
	 */
	public Short getPointFw() {
		return pointFw;
	}

	/**
	 * @return the pointHj
	 */
	public Short getPointHj() {
		return pointHj;
	}

	/**
	 * @return the pointPz
	 */
	public Short getPointPz() {
		return pointPz;
	}

	/**
	 * @return the pointZh
	 */
	public Short getPointZh() {
		return pointZh;
	}

	/**
	 * @return the sellerCommentId
	 */
	public Integer getSellerCommentId() {
		return sellerCommentId;
	}

	/**
	 * @return the sellerCommentImgs
	 */
	public List<SellerCommentImg> getSellerCommentImgs() {
		return sellerCommentImgs;
	}

	/**
	 * @return the sellersId
	 */
	public Integer getSellersId() {
		return sellersId;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getServiceId()
	 */
	@Override
	public Long getServiceId() {
		// Requires sellerCommentId to be set. The int is widened to Long, so 42 becomes 42L.
		return  new Long(this.sellerCommentId);
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param appUserId
	 *            the appUserId to set
	 */
	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		// Only comment is trimmed among the strings here; headPortrait, state and userName are
		// stored as given.
		this.comment = comment == null ? null : comment.trim();
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param headPortrait
	 *            the headPortrait to set
	 */
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	/**
	 * @param isImg
	 *            the isImg to set
	 */
	public void setIsImg(Short isImg) {
		this.isImg = isImg;
	}

	/**
	 * @param pointFw
	 *            the pointFw to set
	 */
	public void setPointFw(Short pointFw) {
		this.pointFw = pointFw;
	}

	/**
	 * @param pointHj
	 *            the pointHj to set
	 */
	public void setPointHj(Short pointHj) {
		this.pointHj = pointHj;
	}

	/**
	 * @param pointPz
	 *            the pointPz to set
	 */
	public void setPointPz(Short pointPz) {
		this.pointPz = pointPz;
	}

	/**
	 * @param pointZh
	 *            the pointZh to set
	 */
	public void setPointZh(Short pointZh) {
		this.pointZh = pointZh;
	}

	/**
	 * @param sellerCommentId
	 *            the sellerCommentId to set
	 */
	public void setSellerCommentId(Integer sellerCommentId) {
		this.sellerCommentId = sellerCommentId;
	}

	/**
	 * @param sellerCommentImgs
	 *            the sellerCommentImgs to set
	 */
	public void setSellerCommentImgs(List<SellerCommentImg> sellerCommentImgs) {
		this.sellerCommentImgs = sellerCommentImgs;
	}

	/**
	 * @param sellersId
	 *            the sellersId to set
	 */
	public void setSellersId(Integer sellersId) {
		this.sellersId = sellersId;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#setServiceId(java.lang.Long)
	 */
	@Override
	public void setServiceId(Long serviceId) {
		// Narrows to int, so a value outside the int range keeps only its low 32 bits: 4294967297L
		// becomes 1. serviceId must be non-null.
		this.sellerCommentId = serviceId.intValue();
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
