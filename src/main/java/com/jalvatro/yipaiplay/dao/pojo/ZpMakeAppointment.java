package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;
import com.jalvatro.yipaiplay.dao.entity.ZpCampany;

import java.util.Date;
import java.util.Map;

/**
 * 简历预约
 */
public class ZpMakeAppointment extends BaseBean {
	private static final long serialVersionUID = -5511083084778670179L;
	private Integer appUserId;
	private Date createTime;
	private Date makeTime;
	private String msg;
	private Short noticeType;
	/**
	 * Held alongside zpCampanyId. Neither setter updates the other, so the two can disagree.
	 */
	private ZpCampany zpCampany;
	private Integer zpCampanyId;
	private Integer zpMakeAppointmentId;
	/**
	 * Long, while the other ids here are Integer.
	 */
	private Long zpResumeId;

	/**
	 * @return the appUserId
	 */
	public Integer getAppUserId() {
		return appUserId;
	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @return the makeTime
	 */
	public Date getMakeTime() {
		return makeTime;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @return the noticeType
	 */
	public Short getNoticeType() {
		return noticeType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getParams()
	 */
	@Override
	public Map<String, String> getParams() {
		// Returns null rather than an empty map, so callers must check before reading entries.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getServiceId()
	 */
	@Override
	public Long getServiceId() {
		// Always null, and setServiceId below discards its argument.
		return null;
	}

	/**
	 * @return the zpCampany
	 */
	public ZpCampany getZpCampany() {
		return zpCampany;
	}

	/**
	 * @return the zpCampanyId
	 */
	public Integer getZpCampanyId() {
		return zpCampanyId;
	}

	/**
	 * @return the zpMakeAppointmentId
	 */
	public Integer getZpMakeAppointmentId() {
		return zpMakeAppointmentId;
	}

	/**
	 * @return the zpResumeId
	 */
	public Long getZpResumeId() {
		return zpResumeId;
	}

	/**
	 * @param appUserId
	 *            the appUserId to set
	 */
	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param makeTime
	 *            the makeTime to set
	 */
	public void setMakeTime(Date makeTime) {
		this.makeTime = makeTime;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		// Trimmed like the msg fields elsewhere. createTime and makeTime keep the given Date
		// objects rather than copies.
		this.msg = msg == null ? null : msg.trim();
	}

	/**
	 * @param noticeType
	 *            the noticeType to set
	 */
	public void setNoticeType(Short noticeType) {
		this.noticeType = noticeType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jalvatro.yipaiplay.dao.entity.BaseBean#setServiceId(java.lang.Long)
	 */
	@Override
	public void setServiceId(Long serviceId) {
	}

	/**
	 * @param zpCampany
	 *            the zpCampany to set
	 */
	public void setZpCampany(ZpCampany zpCampany) {
		this.zpCampany = zpCampany;
	}

	/**
	 * @param zpCampanyId
	 *            the zpCampanyId to set
	 */
	public void setZpCampanyId(Integer zpCampanyId) {
		this.zpCampanyId = zpCampanyId;
	}

	/**
	 * @param zpMakeAppointmentId
	 *            the zpMakeAppointmentId to set
	 */
	public void setZpMakeAppointmentId(Integer zpMakeAppointmentId) {
		this.zpMakeAppointmentId = zpMakeAppointmentId;
	}

	/**
	 * @param zpResumeId
	 *            the zpResumeId to set
	 */
	public void setZpResumeId(Long zpResumeId) {
		this.zpResumeId = zpResumeId;
	}
}
