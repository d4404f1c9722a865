/*
 * Holds one job-intention record of a resume as a mutable bean built on BaseBean, keyed by its own
 * id and linked to a resume id and an app user id. Setters store values as given, except keyWord
 * and selfEvaluation, which are trimmed. getParams turns the non-null scalar fields into a string
 * map, and toString prints most fields for logs. The two cover different field sets, so a field
 * added to one is not picked up by the other.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.HashMap;
import java.util.Map;

public class ZpResumeJobintension extends BaseBean {  

	private static final long serialVersionUID = -4253957317191865130L;

    /**
     * Primary id of this record. getParams emits it under "zpResumeJobintensionId" when set, but
     * getServiceId never returns it.
     */
    private Integer zpResumeJobintensionId;

    private Integer zpResumeId;

    /**
     * Set and printed by toString, but getParams never puts it in the map, so parameter maps built
     * from this bean carry no user id.
     */
    private Integer appUserId;

    private String keyWord;

    private String selfEvaluation;

    private String regionPath;

    /**
     * The five industry slots are independent Short values with no ordering or uniqueness check.
     * toString prints all of them, while getParams leaves all five out.
     */
    private Short industryType1;

    private Short industryType2;

    private Short industryType3;

    private Short industryType4;

    private Short industryType5;

    /**
     * The numbered function slots behave like the industry slots and are not linked to the
     * funcType string below.
     */
    private Short funcType1;

    private Short funcType2;

    private Short funcType3;

    private Short funcType4;

    private Short funcType5;
    
    /**
     * String form kept apart from funcType1 to funcType5; nothing here keeps it in step with them.
     * getParams passes it through untrimmed, while toString omits it.
     */
    private String  funcType;
    
    /**
     * Two more string variants handled like funcType: stored as given, sent by getParams when
     * non-null, and left out of toString.
     */
    private String enFuncType;
    private String bdFuncType;
    
    private Short jobType;

    private Short salaryType;

    private Short salarySection;

    private Short dutyTime;

    /**
     * Always returns null, whatever the id field holds, so this bean offers no service id through
     * the BaseBean contract.
     */
    @Override
    public Long getServiceId() {
		return null;
	}
    
    /**
     * Discards its argument; a later getServiceId still returns null.
     */
    @Override
	public void setServiceId(Long serviceId) {
	}
    
    public Integer getZpResumeJobintensionId() {
        return zpResumeJobintensionId;
    }

    public void setZpResumeJobintensionId(Integer zpResumeJobintensionId) {
        this.zpResumeJobintensionId = zpResumeJobintensionId;
    }

    public Integer getZpResumeId() {
        return zpResumeId;
    }

    public void setZpResumeId(Integer zpResumeId) {
        this.zpResumeId = zpResumeId;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        // Trims surrounding whitespace, so "  java  " is stored as "java", and null stays null
        // instead of throwing. An all-space value becomes the empty string, which getParams still
        // sends because it only checks for null.
        this.keyWord = keyWord == null ? null : keyWord.trim();
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation == null ? null : selfEvaluation.trim();
    }

    public String getRegionPath() {
        return regionPath;
    }

    public void setRegionPath(String regionPath) {
        // Unlike keyWord, stored untrimmed.
        this.regionPath = regionPath;
    }

    public Short getIndustryType1() {
        return industryType1;
    }

    public void setIndustryType1(Short industryType1) {
        this.industryType1 = industryType1;
    }

    public Short getIndustryType2() {
        return industryType2;
    }

    public void setIndustryType2(Short industryType2) {
        this.industryType2 = industryType2;
    }

    public Short getIndustryType3() {
        return industryType3;
    }

    public void setIndustryType3(Short industryType3) {
        this.industryType3 = industryType3;
    }

    public Short getIndustryType4() {
        return industryType4;
    }

    public void setIndustryType4(Short industryType4) {
        this.industryType4 = industryType4;
    }

    public Short getIndustryType5() {
        return industryType5;
    }

    public void setIndustryType5(Short industryType5) {
        this.industryType5 = industryType5;
    }

    public Short getFuncType1() {
        return funcType1;
    }

    public void setFuncType1(Short funcType1) {
        this.funcType1 = funcType1;
    }

    public Short getFuncType2() {
        return funcType2;
    }

    public void setFuncType2(Short funcType2) {
        this.funcType2 = funcType2;
    }

    public Short getFuncType3() {
        return funcType3;
    }

    public void setFuncType3(Short funcType3) {
        this.funcType3 = funcType3;
    }

    public Short getFuncType4() {
        return funcType4;
    }

    public void setFuncType4(Short funcType4) {
        this.funcType4 = funcType4;
    }

    public Short getFuncType5() {
        return funcType5;
    }

    public void setFuncType5(Short funcType5) {
        this.funcType5 = funcType5;
    }

    public Short getJobType() {
        return jobType;
    }

    public void setJobType(Short jobType) {
        this.jobType = jobType;
    }

    public Short getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(Short salaryType) {
        this.salaryType = salaryType;
    }

    public Short getSalarySection() {
        return salarySection;
    }

    public void setSalarySection(Short salarySection) {
        this.salarySection = salarySection;
    }

    public Short getDutyTime() {
        return dutyTime;
    }

    public void setDutyTime(Short dutyTime) {
        this.dutyTime = dutyTime;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order up to dutyTime; funcType, enFuncType and
        // bdFuncType are not printed. A null field prints as "null" because StringBuilder.append
        // renders null that way.
        StringBuilder sb = new StringBuilder();
        sb.append("ZpResumeJobintension [")
          .append("zpResumeJobintensionId=").append(zpResumeJobintensionId)
          .append(", zpResumeId=").append(zpResumeId)
          .append(", appUserId=").append(appUserId)
          .append(", keyWord=").append(keyWord)
          .append(", selfEvaluation=").append(selfEvaluation)
          .append(", regionPath=").append(regionPath)
          .append(", industryType1=").append(industryType1)
          .append(", industryType2=").append(industryType2)
          .append(", industryType3=").append(industryType3)
          .append(", industryType4=").append(industryType4)
          .append(", industryType5=").append(industryType5)
          .append(", funcType1=").append(funcType1)
          .append(", funcType2=").append(funcType2)
          .append(", funcType3=").append(funcType3)
          .append(", funcType4=").append(funcType4)
          .append(", funcType5=").append(funcType5)
          .append(", jobType=").append(jobType)
          .append(", salaryType=").append(salaryType)
          .append(", salarySection=").append(salarySection)
          .append(", dutyTime=").append(dutyTime)
          .append("]");
        return sb.toString();
    }
    
    public String getFuncType() {
        return funcType;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }

	public String getEnFuncType() {
		return enFuncType;
	}

	public void setEnFuncType(String enFuncType) {
		this.enFuncType = enFuncType;
	}

	public String getBdFuncType() {
		return bdFuncType;
	}

	public void setBdFuncType(String bdFuncType) {
		this.bdFuncType = bdFuncType;
	}
	
	@Override
	public Map<String, String> getParams(){
		// Each key is added only when its field is non-null, so an empty bean yields an empty map,
		// never null. Shorts go through toString, so a jobType of 2 becomes "2".
		Map<String,String> param = new HashMap<String,String>();
		if(zpResumeJobintensionId !=null){
			param.put("zpResumeJobintensionId", zpResumeJobintensionId.toString());
		}
		if(zpResumeId!=null){
			param.put("zpResumeId", zpResumeId.toString());
		}
		if(keyWord != null){
			param.put("keyWord", keyWord);
		}
		if(selfEvaluation != null){
			param.put("selfEvaluation", selfEvaluation);
		}
		if(regionPath != null){
			param.put("regionPath", regionPath);
		}
		if(funcType !=null){
			param.put("funcType", funcType);
		}		
		if(enFuncType !=null){
			param.put("enFuncType", enFuncType);
		}
		if(bdFuncType !=null){
			param.put("bdFuncType", bdFuncType);
		}
		if( jobType !=null){
			param.put("jobType", jobType.toString());
		}
		if(salaryType!=null){
			param.put("salaryType", salaryType.toString());
		}
		if(salarySection!=null){
			param.put("salarySection", salarySection.toString());
		}
		if(dutyTime!=null){
			param.put("dutyTime", dutyTime.toString());
		}

		return param;
	}
    
}
