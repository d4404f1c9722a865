/*
 * Bundles one election for a phone screen: its names and messages in several variants, cover
 * image, counters, date strings, the participating ElectionUser list, an advertisement list and an
 * advert URL. It is a plain serializable holder whose accessors read and write fields directly
 * with no conversion, so every value is exactly what the last setter stored.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;

import java.io.Serializable;
import java.util.List;

/**
 * PhoneElectionBean
 */
public class PhoneElectionBean  implements Serializable{

    /**
     * Has no access modifier, so other classes in this package can read or replace it without the
     * setter. The explicit null matches the default.
     */
    List<ElectionUser> electionUsers=null;//竞选用户

    private String electionName;//竞选名称

    private Integer electionId;//竞选id

    private String imgUrl;//竞选封面

    private String bdElectionName;//竞选标题

    private String msg;//摘要

    private String bdMsg;//内容

    private String enElectionName;//英文竞选标题

    private String enMsg;//英文摘要

    /**
     * myElectionUserId is a Long while electionId is an Integer, and nothing here ties it to an
     * entry in electionUsers.
     */
    private Long myElectionUserId;

    /**
     * The counters are Integer wrappers, so an unset one is null rather than 0. Code that unboxes
     * them into int arithmetic must handle null first.
     */
    private Integer comCount;//评论数目

    private Integer voteCount;//投票总数

    private Integer joinCount;//参与总数

    private Integer lookCount;//浏览数

    private Integer praCount;//点赞数

    /**
     * Dates are kept as plain strings. Nothing here parses them or checks that start comes before
     * end, for either the sign-up window or the election window.
     */
    private String startDate;

    private String endDate;

    private String bmStartDate;//报名开始时间

    private String bmEndDate;//报名结束时间

    private List<Advertisement> advertisements;

    /**
     * advUrl is independent of advertisements; setting one does not change the other.
     */
    private String advUrl=null;

	public String getAdvUrl() {
		return advUrl;
	}

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public String getBdElectionName() {
		return bdElectionName;
	}

	public String getBdMsg() {
		return bdMsg;
	}

	public String getBmEndDate() {
		return bmEndDate;
	}

	public String getBmStartDate() {
		return bmStartDate;
	}

	public Integer getComCount() {
		return comCount;
	}

	public Integer getElectionId() {
		return electionId;
	}

	public String getElectionName() {
		return electionName;
	}

	public List<ElectionUser> getElectionUsers() {
		// Returns the stored list itself, not a copy, so edits made by a caller affect this bean.
		return electionUsers;
	}

	public String getEnElectionName() {
		return enElectionName;
	}

	public String getEnMsg() {
		return enMsg;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public Integer getJoinCount() {
		return joinCount;
	}

	public Integer getLookCount() {
		return lookCount;
	}

	public String getMsg() {
		return msg;
	}

	public Long getMyElectionUserId() {
		return myElectionUserId;
	}

	public Integer getPraCount() {
		return praCount;
	}

	public String getStartDate() {
		return startDate;
	}

	public Integer getVoteCount() {
		return voteCount;
	}

	public void setAdvUrl(String advUrl) {
		this.advUrl = advUrl;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public void setBdElectionName(String bdElectionName) {
		this.bdElectionName = bdElectionName;
	}

	public void setBdMsg(String bdMsg) {
		this.bdMsg = bdMsg;
	}

	public void setBmEndDate(String bmEndDate) {
		this.bmEndDate = bmEndDate;
	}

	public void setBmStartDate(String bmStartDate) {
		this.bmStartDate = bmStartDate;
	}

	public void setComCount(Integer comCount) {
		this.comCount = comCount;
	}

	public void setElectionId(Integer electionId) {
		this.electionId = electionId;
	}

	public void setElectionName(String electionName) {
		this.electionName = electionName;
	}

	public void setElectionUsers(List<ElectionUser> electionUsers) {
		this.electionUsers = electionUsers;
	}

	public void setEnElectionName(String enElectionName) {
		this.enElectionName = enElectionName;
	}

	public void setEnMsg(String enMsg) {
		this.enMsg = enMsg;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setJoinCount(Integer joinCount) {
		this.joinCount = joinCount;
	}

	public void setLookCount(Integer lookCount) {
		this.lookCount = lookCount;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMyElectionUserId(Long myElectionUserId) {
		this.myElectionUserId = myElectionUserId;
	}

	public void setPraCount(Integer praCount) {
		this.praCount = praCount;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setVoteCount(Integer voteCount) {
		this.voteCount = voteCount;
	}

    
    

    
}
