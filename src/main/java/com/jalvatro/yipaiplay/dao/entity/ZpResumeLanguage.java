/*
 * Holds one language-skill entry of a resume, tied to a resume id and an app user id, with skill
 * levels kept as Short codes. Its own id doubles as the BaseBean service id in both directions: it
 * is widened to Long on read and narrowed to int on write. getParams exports the non-null fields,
 * except appUserId, as strings.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.HashMap;
import java.util.Map;

public class ZpResumeLanguage extends BaseBean {  

	private static final long serialVersionUID = -3116857453800341219L;
	
    /**
     * Shared by getZpResumeLanguageId and the service-id accessors, so setting it either way
     * changes the same value.
     */
    private Integer zpResumeLanguageId;

    private Integer zpResumeId;

    private Integer appUserId;

    private Short languageClasses;

    private String languageOther;

    private Short masterDegree;

    private Short abilityReadWrite;

    private Short listeningSpeakingSkills;

    @Override
    public Long getServiceId() {
		// Returns null while zpResumeLanguageId is unset.
		return zpResumeLanguageId == null ? null : new Long(zpResumeLanguageId);
	}
    
    @Override
	public void setServiceId(Long serviceId) {
    	// Unboxes without a null check, so a null serviceId throws NullPointerException. intValue
    	// keeps only the low 32 bits: 5L gives 5, but 2147483648L wraps to -2147483648.
    	this.zpResumeLanguageId = serviceId.intValue();
	}
    
    public Integer getZpResumeLanguageId() {
        return zpResumeLanguageId;
    }

    public void setZpResumeLanguageId(Integer zpResumeLanguageId) {
        this.zpResumeLanguageId = zpResumeLanguageId;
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

    public Short getLanguageClasses() {
        return languageClasses;
    }

    public void setLanguageClasses(Short languageClasses) {
        this.languageClasses = languageClasses;
    }

    public String getLanguageOther() {
        return languageOther;
    }

    public void setLanguageOther(String languageOther) {
        // Trims surrounding whitespace; null stays null.
        this.languageOther = languageOther == null ? null : languageOther.trim();
    }

    public Short getMasterDegree() {
        return masterDegree;
    }

    public void setMasterDegree(Short masterDegree) {
        this.masterDegree = masterDegree;
    }

    public Short getAbilityReadWrite() {
        return abilityReadWrite;
    }

    public void setAbilityReadWrite(Short abilityReadWrite) {
        this.abilityReadWrite = abilityReadWrite;
    }

    public Short getListeningSpeakingSkills() {
        return listeningSpeakingSkills;
    }

    public void setListeningSpeakingSkills(Short listeningSpeakingSkills) {
        this.listeningSpeakingSkills = listeningSpeakingSkills;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Every instance field is printed here, and nulls appear as "null".
        sb.append("ZpResumeLanguage [")
          .append("zpResumeLanguageId=").append(zpResumeLanguageId)
          .append(", zpResumeId=").append(zpResumeId)
          .append(", appUserId=").append(appUserId)
          .append(", languageClasses=").append(languageClasses)
          .append(", languageOther=").append(languageOther)
          .append(", masterDegree=").append(masterDegree)
          .append(", abilityReadWrite=").append(abilityReadWrite)
          .append(", listeningSpeakingSkills=").append(listeningSpeakingSkills)
          .append("]");
        return sb.toString();
    }

	@Override
	public Map<String, String> getParams() {
		Map<String,String> param = new HashMap<String,String>();
		// Keys match the field names and are set only for non-null fields, so an unset bean gives
		// an empty map. appUserId is not exported. Short codes become decimal strings, so a
		// masterDegree of 3 gives "3".
		if(zpResumeLanguageId !=null){
			param.put("zpResumeLanguageId", zpResumeLanguageId.toString());
		}
		if(zpResumeId!=null){
			param.put("zpResumeId", zpResumeId.toString());
		}
		if(languageClasses != null){
			param.put("languageClasses", languageClasses.toString());
		}
		if(languageOther != null){
			// toString on a String returns the same text, so the value goes in as stored.
			param.put("languageOther", languageOther.toString());
		}
		if(masterDegree != null){
			param.put("masterDegree", masterDegree.toString());
		}
		if(abilityReadWrite != null){
			param.put("abilityReadWrite", abilityReadWrite.toString());
		}
		if(listeningSpeakingSkills != null){
			param.put("listeningSpeakingSkills", listeningSpeakingSkills.toString());
		}		
		return param;
	}
    
}
