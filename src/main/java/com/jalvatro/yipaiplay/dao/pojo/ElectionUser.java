/*
 * Represents one candidate in an election: who entered, their number, profile text and image,
 * status and win result, plus counters for views, praise, comments and votes. It can also carry
 * the candidate's data and comment lists, the election's name and messages in three variants, and
 * the canPraise and canVote flags set from outside. getParams exports only the identity, profile
 * and status fields as strings and skips nulls. The service-id hooks return null and ignore input.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectionUser extends BaseBean {
	private static final long serialVersionUID = -5591684398513563083L;

    /**
     * Integer, while electionUserId below is Long. Both reach getParams through toString, so 7 and
     * 7L both give "7".
     */
    private Integer electionId;
    
    /**
     * Not used as the service id; getServiceId returns null even when this is set.
     */
    private Long electionUserId;

    private Integer appUserId;

    /**参选号*/
    private String eleNum;

    private String userName;

    private String imgUrl;

    private String telephone;

    private String userDesc;

    private Short status;

    private Date createTime;

    private Short winState;

    private String winMsg;

    /**
     * The counters are nullable Integers with no lower-bound check, and a null count stays null
     * rather than becoming zero.
     */
    private Integer lookCount;

    private Integer praiseCount;

    private Integer commentCount;
    
    private Integer votesCount;

    /**
     * Stored as given; nothing here derives it from the other counters.
     */
    private Integer sumCount;
    
    /**
     * Both lists start null and the setters keep the caller's list objects. Callers must check for
     * null before iterating, and later changes to a passed list show up here.
     */
    private List<ElectionUserData> electionUserDatas = null;
    
    private List<ElectionUserComment> electionUserComments = null;

    private String electionName;
    
    /**
     * The three message variants start null and are independent; nothing here picks one by
     * language.
     */
    private String electionMsg = null;
    
    private String electionBdMsg = null;
    
    private String electionEnMsg = null;
    
    private Integer canPraise = null;//是否能赞
    
    private Integer canVote = null;//是否能投票
	
    /**
     * Always null; electionUserId is not exposed here.
     */
    @Override
    public Long getServiceId() {
		return null;
	}
    
    /**
     * Ignores its argument.
     */
    @Override
	public void setServiceId(Long serviceId) {
	}
    
    public Integer getElectionId() {
        return electionId;
    }

    public void setElectionId(Integer electionId) {
        this.electionId = electionId;
    }
    
    public Long getElectionUserId() {
        return electionUserId;
    }

    public void setElectionUserId(Long electionUserId) {
        this.electionUserId = electionUserId;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public String getEleNum() {
        return eleNum;
    }

    public void setEleNum(String eleNum) {
        // eleNum, userName, imgUrl and userDesc are trimmed on set, with null kept as null.
        // telephone, winMsg and the election text fields are stored as given.
        this.eleNum = eleNum == null ? null : eleNum.trim();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? null : userName.trim();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        // Not trimmed, so surrounding spaces reach getParams unchanged.
        this.telephone = telephone;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc == null ? null : userDesc.trim();
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Short getWinState() {
        return winState;
    }

    public void setWinState(Short winState) {
        this.winState = winState;
    }

    public String getWinMsg() {
        return winMsg;
    }

    public void setWinMsg(String winMsg) {
        this.winMsg = winMsg;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public Integer getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

	public Integer getVotesCount() {
		return votesCount;
	}

	public void setVotesCount(Integer votesCount) {
		this.votesCount = votesCount;
	}

	public Integer getSumCount() {
		return sumCount;
	}

	public void setSumCount(Integer sumCount) {
		this.sumCount = sumCount;
	}

	public List<ElectionUserData> getElectionUserDatas() {
		return electionUserDatas;
	}

	public void setElectionUserDatas(List<ElectionUserData> electionUserDatas) {
		this.electionUserDatas = electionUserDatas;
	}

	public List<ElectionUserComment> getElectionUserComments() {
		return electionUserComments;
	}

	public void setElectionUserComments(
			List<ElectionUserComment> electionUserComments) {
		this.electionUserComments = electionUserComments;
	}
	

	public String getElectionName() {
		return electionName;
	}

	public void setElectionName(String electionName) {
		this.electionName = electionName;
	}
	

	public String getElectionMsg() {
		return electionMsg;
	}

	public void setElectionMsg(String electionMsg) {
		this.electionMsg = electionMsg;
	}
	

	public String getElectionBdMsg() {
		return electionBdMsg;
	}

	public void setElectionBdMsg(String electionBdMsg) {
		this.electionBdMsg = electionBdMsg;
	}

	public String getElectionEnMsg() {
		return electionEnMsg;
	}

	public void setElectionEnMsg(String electionEnMsg) {
		this.electionEnMsg = electionEnMsg;
	}

	public Integer getCanPraise() {
		return canPraise;
	}

	public void setCanPraise(Integer canPraise) {
		this.canPraise = canPraise;
	}

	public Integer getCanVote() {
		return canVote;
	}

	public void setCanVote(Integer canVote) {
		this.canVote = canVote;
	}


	@Override
	public Map<String, String> getParams() {
		// Puts in at most eight keys: electionId, electionUserId, appUserId, userName, imgUrl,
		// telephone, userDesc and status, each only when non-null. eleNum, the counters, winState,
		// winMsg, the lists and the election text are never exported, and an empty bean gives an
		// empty map.
		Map<String,String> param = new HashMap<String,String>();		
		if(electionId !=null){
			param.put("electionId", electionId.toString());
		}
		if(electionUserId !=null){
			param.put("electionUserId", electionUserId.toString());
		}
		if(appUserId!=null){
			param.put("appUserId", appUserId.toString());
		}
		if(userName != null){
			param.put("userName", userName);
		}
		if(imgUrl!= null){
			param.put("imgUrl", imgUrl);
		}
		if (telephone!=null){
			param.put("telephone", telephone);
		}
		if(userDesc != null){
			param.put("userDesc", userDesc);
		}
		if(status!=null){
			param.put("status", status.toString());
		}
		return param;
	}
   
   
}
