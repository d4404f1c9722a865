package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * One image or video of an election entry. mediaType 4 is a video, whose still is mediaUrlVideo.
 */
public class ElectionUserData extends BaseBean {
	private static final long serialVersionUID = 1L;

	private Long electionUserDataId;

	private Long electionUserId;

	private Short mediaType;

	private String mediaUrl;

	private String mediaUrlVideo;

	private String msg;

	private String enMsg;

	private String bdMsg;

	private Integer seq;

	/**
	 * Always null, and setServiceId below drops its argument.
	 */
	@Override
	public Long getServiceId() {
		return null;
	}

	@Override
	public void setServiceId(Long serviceId) {
	}

	public Long getElectionUserDataId() {
		return electionUserDataId;
	}

	public void setElectionUserId(Long electionUserId) {
		this.electionUserId = electionUserId;
	}

	public Short getMediaType() {
		return mediaType;
	}

	public void setMediaType(Short mediaType) {
		this.mediaType = mediaType;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getMediaUrlVideo() {
		return mediaUrlVideo;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setEnMsg(String enMsg) {
		this.enMsg = enMsg;
	}

	public void setBdMsg(String bdMsg) {
		this.bdMsg = bdMsg;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	/**
	 * Request parameters keyed by field name, from non-null fields only; never null, and the
	 * callers add to it.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> param = new HashMap<String, String>();
		if (electionUserDataId != null) {
			param.put("electionUserDataId", electionUserDataId.toString());
		}
		if (electionUserId != null) {
			param.put("electionUserId", electionUserId.toString());
		}
		if (mediaType != null) {
			param.put("mediaType", mediaType.toString());
		}
		if (mediaUrl != null) {
			param.put("mediaUrl", mediaUrl);
		}
		if (msg != null) {
			param.put("msg", msg);
		}
		if (enMsg != null) {
			param.put("enMsg", enMsg);
		}
		if (bdMsg != null) {
			param.put("bdMsg", bdMsg);
		}
		if (seq != null) {
			param.put("seq", seq.toString());
		}
		return param;
	}
}
