package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's comment on an election entry, with the commenter's name and avatar path.
 */
public class ElectionUserComment extends BaseBean {
	private static final long serialVersionUID = 1L;

	private Long electionUserCommentId;

	private Long electionUserId;

	private String msg;

	private String userName;

	private String headPortrait;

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

	public Long getElectionUserCommentId() {
		return electionUserCommentId;
	}

	public void setElectionUserId(Long electionUserId) {
		this.electionUserId = electionUserId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	/**
	 * Request parameters keyed by field name, from non-null fields only; never null, and the
	 * callers add to it.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> param = new HashMap<String, String>();
		if (electionUserCommentId != null) {
			param.put("electionUserCommentId", electionUserCommentId.toString());
		}
		if (electionUserId != null) {
			param.put("electionUserId", electionUserId.toString());
		}
		if (msg != null) {
			param.put("msg", msg);
		}
		return param;
	}
}
