package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Image or other media attached to a seller comment; sellerCommentId links it to its
 * SellerComment.
 */
public class SellerCommentImg extends BaseBean {
	private static final long serialVersionUID = -409896152764505566L;
	private String imgUrl;
	private Short mediaType;
	private String msg;

	private Integer sellerCommentId;

	/**
	 * Long, unlike SellerComment's Integer id, so the service id maps across with no narrowing.
	 */
	private Long sellerCommentImgId;

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @return the mediaType
	 */
	public Short getMediaType() {
		return mediaType;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getParams()
	 */
	@Override
	public Map<String, String> getParams() {

		// Only non-null fields are added. imgUrl and msg are also skipped when empty, and after
		// the trimming setters that includes blank input.
		Map<String, String> params = new HashMap<String, String>();

		if (null != this.sellerCommentId) {
			params.put("sellerCommentId", this.sellerCommentId.toString());
		}

		if (null != this.sellerCommentImgId) {
			params.put("sellerCommentImgId", this.sellerCommentImgId.toString());
		}

		if (this.imgUrl != null && this.imgUrl.length() > 0) {
			params.put("imgUrl", this.imgUrl);
		}

		if (this.msg != null && this.msg.length() > 0) {
			params.put("msg", this.msg);
		}

		if (this.mediaType != null) {
			params.put("mediaType", this.mediaType.toString());
		}

		return params;

	}

	/**
	 * @return the sellerCommentId
	 */
	public Integer getSellerCommentId() {
		return sellerCommentId;
	}

	/**
	 * @return the sellerCommentImgId
	 */
	public Long getSellerCommentImgId() {
		return sellerCommentImgId;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getServiceId()
	 */
	@Override
	public Long getServiceId() {

		return sellerCommentImgId;
	}

	/**
	 * @param imgUrl
	 *            the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl == null ? null : imgUrl.trim();
	}

	/**
	 * @param multimediaType
	 *            the multimediaType to set
	 */
	public void setMediaType(Short multimediaType) {
		// The parameter name differs from the field; the value is stored unchanged.
		this.mediaType = multimediaType;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg == null ? null : msg.trim();
	}

	/**
	 * @param sellerCommentId
	 *            the sellerCommentId to set
	 */
	public void setSellerCommentId(Integer sellerCommentId) {
		this.sellerCommentId = sellerCommentId;
	}

	/**
	 * @param sellerCommentImgId
	 *            the sellerCommentImgId to set
	 */
	public void setSellerCommentImgId(Long sellerCommentImgId) {
		this.sellerCommentImgId = sellerCommentImgId;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#setServiceId(java.lang.Long)
	 */
	@Override
	public void setServiceId(Long serviceId) {
		this.sellerCommentImgId = serviceId;

	}
}
