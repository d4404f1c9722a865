/*
 * Holds one job-application record that ties a resume, an app user and a job together, with a
 * time, a message and a language code, plus a ZpJob object that is set separately from zpJobId.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.Date;
import java.util.Map;

public class ZpResumeApplylogs extends BaseBean {

	private Long zpResumeApplylogsId;
	private Integer zpResumeId;
	private Integer appUserId;
	private Integer zpJobId;
	private Date createTime;
	private String appUserMsg;
	private Short languageType;
	/**
	 * Null until setZpJob is called; nothing here keeps it in step with zpJobId.
	 */
	private ZpJob zpJob = null;


	public Integer getAppUserId() {
		return appUserId;
	}

	public String getAppUserMsg() {
		return appUserMsg;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Short getLanguageType() {
		return languageType;
	}

	@Override
	public Map<String, String> getParams() {
		// Returns null instead of a map, so any caller that builds parameters from this bean must
		// handle null.
		return null;
	}

	@Override
	public Long getServiceId() {
		// Returns the Long id directly, so unlike ZpResume there is no narrowing; setServiceId and
		// setZpResumeApplylogsId write the same field.
		return zpResumeApplylogsId;
	}

	public ZpJob getZpJob() {
		return zpJob;
	}

	public Integer getZpJobId() {
		return zpJobId;
	}

	public Long getZpResumeApplylogsId() {
		return zpResumeApplylogsId;
	}

	public Integer getZpResumeId() {
		return zpResumeId;
	}

	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppUserMsg(String value) {
		this.appUserMsg = value == null ? null : value.trim();
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setLanguageType(Short languageType) {
		this.languageType = languageType;
	}

	@Override
	public void setServiceId(Long zpResumeApplylogsId) {
		this.zpResumeApplylogsId = zpResumeApplylogsId;
	}

	public void setZpJob(ZpJob zpJob) {
		this.zpJob = zpJob;
	}

	public void setZpJobId(Integer zpJobId) {
		this.zpJobId = zpJobId;
	}

	public void setZpResumeApplylogsId(Long zpResumeApplylogsId) {
		this.zpResumeApplylogsId = zpResumeApplylogsId;
	}

	public void setZpResumeId(Integer zpResumeId) {
		this.zpResumeId = zpResumeId;
	}
}
