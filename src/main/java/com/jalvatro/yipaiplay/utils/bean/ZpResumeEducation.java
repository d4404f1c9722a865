/*
 * Holds one education entry of a resume as a serializable bean: start and end year and month, a
 * school and a major each with an id and three name variants, a degree, an education type and
 * three detail variants. String setters trim their input, so stored text has no leading or
 * trailing spaces, while numeric setters store the value as given. getParams turns the non-null
 * fields into a string map for callers, and toString prints every field.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ZpResumeEducation implements Serializable {
	/**
	 * Fixed stream version id; changing it makes instances serialized earlier unreadable by Java
	 * serialization.
	 */
	private static final long serialVersionUID = -5268596916602836751L;
	private Integer zpResumeEducationId;
	private Integer zpResumeId;
	private Integer appUserId;
	/**
	 * Year and month fields are Short wrappers, so null means unset, and getParams then leaves the
	 * key out.
	 */
	private Short startYear;
	private Short startMonth;
	private Short endYear;
	private Short endMonth;
	private Integer schoolId;
	private String schoolName;
	private String bdSchoolName;
	private String enSchoolName;
	/**
	 * majorId is a Short while schoolId is an Integer, so a major id above 32767 cannot be held
	 * here.
	 */
	private Short majorId;
	private String majorName;
	private String bdMajorName;
	private String enMajorName;
	private Short degree;
	private Short eduType;
	private String eduDetail;
	private String bdEduDetail;
	private String enEduDetail;
	
	public Integer getAppUserId() {
		return appUserId;
	}
	public String getBdEduDetail() {
		return bdEduDetail;
	}
	public String getBdMajorName() {
		return bdMajorName;
	}
	public String getBdSchoolName() {
		return bdSchoolName;
	}
	public Short getDegree() {
		return degree;
	}
	public String getEduDetail() {
		return eduDetail;
	}
	public Short getEduType() {
		return eduType;
	}
	public String getEnEduDetail() {
		return enEduDetail;
	}
	public String getEnMajorName() {
		return enMajorName;
	}
	public String getEnSchoolName() {
		return enSchoolName;
	}
	public Short getEndMonth() {
		return endMonth;
	}
	public Short getEndYear() {
		return endYear;
	}
	public Short getMajorId() {
		return majorId;
	}
	public String getMajorName() {
		return majorName;
	}
	
	/**
	 * Builds a new HashMap on each call from the fields that are not null, converting numbers with
	 * toString, so an unset field yields no key rather than a "null" value. appUserId is not
	 * added; only toString reports it. Example: startYear 2015 and setSchoolName(" Uni ") give
	 * startYear=2015 and schoolName=Uni. A name of only spaces trims to an empty string, which is
	 * not null, so that key still appears with an empty value. Changing the returned map does not
	 * touch this object.
	 */
	public Map<String,String> getParams() {
		Map<String,String> map = new HashMap<>();
		if(this.zpResumeEducationId!=null) {
			map.put("zpResumeEducationId",this.zpResumeEducationId.toString());
		}
		if(this.zpResumeId!=null) {
			map.put("zpResumeId",this.zpResumeId.toString());
		}
		if(this.startYear!=null) {
			map.put("startYear",this.startYear.toString());
		}
		if(this.startMonth!=null) {
			map.put("startMonth",this.startMonth.toString());
		}
		if(this.endYear!=null) {
			map.put("endYear",this.endYear.toString());
		}
		if(this.endMonth!=null) {
			map.put("endMonth",this.endMonth.toString());
		}
		if(this.schoolId!=null) {
			map.put("schoolId",this.schoolId.toString());
		}
		// String values go in as stored, already trimmed by their setters.
		if(this.schoolName!=null) {
			map.put("schoolName",this.schoolName);
		}
		if(this.bdSchoolName!=null) {
			map.put("bdSchoolName",this.bdSchoolName);
		}
		if(this.enSchoolName!=null) {
			map.put("enSchoolName",this.enSchoolName);
		}
		if(this.majorId!=null) {
			map.put("majorId",this.majorId.toString());
		}
		if(this.majorName!=null) {
			map.put("majorName",this.majorName);
		}
		if(this.bdMajorName!=null) {
			map.put("bdMajorName",this.bdMajorName);
		}
		if(this.enMajorName!=null) {
			map.put("enMajorName",this.enMajorName);
		}
		if(this.degree!=null) {
			map.put("degree",this.degree.toString());
		}
		if(this.eduType!=null) {
			map.put("eduType",this.eduType.toString());
		}
		if(this.eduDetail!=null) {
			map.put("eduDetail",this.eduDetail);
		}
		if(this.bdEduDetail!=null) {
			map.put("bdEduDetail",this.bdEduDetail);
		}
		if(this.enEduDetail!=null) {
			map.put("enEduDetail",this.enEduDetail);
		}
		return map;
	}
	
	public Integer getSchoolId() {
		return schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public Short getStartMonth() {
		return startMonth;
	}
	public Short getStartYear() {
		return startYear;
	}
	public Integer getZpResumeEducationId() {
		return zpResumeEducationId;
	}
	public Integer getZpResumeId() {
		return zpResumeId;
	}
	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}
	public void setBdEduDetail(String bdEduDetail) {
		// Trims the text; null passes through unchanged, so this never throws on null. Every other
		// String setter in this class follows the same rule.
		this.bdEduDetail = bdEduDetail == null ? null : bdEduDetail.trim();
	}
	public void setBdMajorName(String bdMajorName) {
		this.bdMajorName = bdMajorName == null ? null : bdMajorName.trim();
	}
	public void setBdSchoolName(String bdSchoolName) {
		this.bdSchoolName = bdSchoolName == null ? null : bdSchoolName.trim();
	}
	/**
	 * Numeric setters store the argument unchanged; no range is checked here.
	 */
	public void setDegree(Short degree) {
		this.degree = degree;
	}
	public void setEduDetail(String eduDetail) {
		this.eduDetail = eduDetail == null ? null : eduDetail.trim();
	}
	public void setEduType(Short eduType) {
		this.eduType = eduType;
	}
	public void setEnEduDetail(String enEduDetail) {
		this.enEduDetail = enEduDetail == null ? null : enEduDetail.trim();
	}
	public void setEnMajorName(String enMajorName) {
		this.enMajorName = enMajorName == null ? null : enMajorName.trim();
	}
	public void setEnSchoolName(String enSchoolName) {
		this.enSchoolName = enSchoolName == null ? null : enSchoolName.trim();
	}
	public void setEndMonth(Short endMonth) {
		this.endMonth = endMonth;
	}
	public void setEndYear(Short endYear) {
		this.endYear = endYear;
	}
	public void setMajorId(Short majorId) {
		this.majorId = majorId;
	}
	public void setMajorName(String majorName) {
		this.majorName = majorName == null ? null : majorName.trim();
	}
	public void setSchoolId(Integer schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName == null ? null : schoolName.trim();
	}
	public void setStartMonth(Short startMonth) {
		this.startMonth = startMonth;
	}
	public void setStartYear(Short startYear) {
		this.startYear = startYear;
	}
	public void setZpResumeEducationId(Integer zpResumeEducationId) {
		this.zpResumeEducationId = zpResumeEducationId;
	}
	public void setZpResumeId(Integer zpResumeId) {
		this.zpResumeId = zpResumeId;
	}
	/**
	 * Lists all twenty fields in declaration order; a null field prints as the word null through
	 * string concatenation.
	 */
	@Override
	public String toString() {
		return "ZpResumeEducation [zpResumeEducationId=" + zpResumeEducationId
				+ ", zpResumeId=" + zpResumeId + ", appUserId=" + appUserId
				+ ", startYear=" + startYear + ", startMonth=" + startMonth
				+ ", endYear=" + endYear + ", endMonth=" + endMonth
				+ ", schoolId=" + schoolId + ", schoolName=" + schoolName
				+ ", bdSchoolName=" + bdSchoolName + ", enSchoolName="
				+ enSchoolName + ", majorId=" + majorId + ", majorName="
				+ majorName + ", bdMajorName=" + bdMajorName + ", enMajorName="
				+ enMajorName + ", degree=" + degree + ", eduType=" + eduType
				+ ", eduDetail=" + eduDetail + ", bdEduDetail=" + bdEduDetail
				+ ", enEduDetail=" + enEduDetail + "]";
	}
	
	
}
