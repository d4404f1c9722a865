/*
 * Carries one work-history entry of a resume as a serializable bean: the time span as separate
 * year and month numbers, company, department, position and description text in three variants
 * each, plus numeric type codes and linking ids. String setters trim their input, while numeric
 * setters store values unchanged. getParams flattens the non-null fields into a string map keyed
 * by field name, and toString prints every field, nulls included.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ZpUserWork implements Serializable {

	/**
	 * Keeping this value fixed lets instances serialized earlier still deserialize after
	 * compatible field changes; changing it makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7521555943774258263L;

	/**
	 * Like every field here this is an object type and may be null, in which case getParams leaves
	 * its key out.
	 */
	private Integer zpUserWorkId;

	private Integer zpResumeId;

	/**
	 * Stored and printed by toString, but it is the one field getParams never adds to the map.
	 */
	private Integer appUserId;

	/**
	 * Year and month are separate Short values with no range check; getParams emits each as
	 * decimal text, so startMonth 3 becomes "3".
	 */
	private Short startMonth;

	private Short startYear;

	private Short endYear;

	private Short endMonth;

	/**
	 * The class gives this code no meaning; it is only stored, printed and passed on as text.
	 */
	private Short industryType;

	/**
	 * Each text field has a plain, bd and en variant that are set, trimmed and emitted
	 * independently, so one may be null while another is present.
	 */
	private String campanyName;

	private String bdCampanyName;

	private String enCampanyName;

	private Short companySize;

	private Short companyType;

	private String department;

	private String bdDepartment;

	private String enDepartment;

	private Short funcType;

	private String positionName;

	private String bdPositionName;

	private String enPositionName;

	private String workDesc;

	private String bdWorkDesc;

	private String enWorkDesc;

	private Short jobType;

	private Integer zpUserWorkGdId;

	public Integer getAppUserId() {
		return appUserId;
	}

	public String getBdCampanyName() {
		return bdCampanyName;
	}

	public String getBdDepartment() {
		return bdDepartment;
	}

	public String getBdPositionName() {
		return bdPositionName;
	}

	public String getBdWorkDesc() {
		return bdWorkDesc;
	}

	public String getCampanyName() {
		return campanyName;
	}

	public Short getCompanySize() {
		return companySize;
	}

	public Short getCompanyType() {
		return companyType;
	}

	public String getDepartment() {
		return department;
	}

	public String getEnCampanyName() {
		return enCampanyName;
	}

	public String getEnDepartment() {
		return enDepartment;
	}

	public String getEnPositionName() {
		return enPositionName;
	}

	public String getEnWorkDesc() {
		return enWorkDesc;
	}

	public Short getEndMonth() {
		return endMonth;
	}

	public Short getEndYear() {
		return endYear;
	}

	public Short getFuncType() {
		return funcType;
	}

	public Short getIndustryType() {
		return industryType;
	}

	public Short getJobType() {
		return jobType;
	}

	/**
	 * Builds a new HashMap on each call, adding a key only for a non-null field and using the
	 * field name as the key; numbers go through toString and strings are added as stored. With
	 * zpResumeId 7, jobType 2 and all else null, the result is {zpResumeId=7, jobType=2}. An empty
	 * string is still non-null and is added as an empty value. HashMap iteration order is
	 * unspecified.
	 */
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (zpUserWorkId != null) {
			map.put("zpUserWorkId", zpUserWorkId.toString());
		}
		if (zpResumeId != null) {
			map.put("zpResumeId", zpResumeId.toString());
		}
		if (startMonth != null) {
			map.put("startMonth", startMonth.toString());
		}
		if (startYear != null) {
			map.put("startYear", startYear.toString());
		}
		if (endYear != null) {
			map.put("endYear", endYear.toString());
		}
		if (endMonth != null) {
			map.put("endMonth", endMonth.toString());
		}
		if (industryType != null) {
			map.put("industryType", industryType.toString());
		}
		if (campanyName != null) {
			map.put("campanyName", campanyName);
		}
		if (bdCampanyName != null) {
			map.put("bdCampanyName", bdCampanyName);
		}
		if (enCampanyName != null) {
			map.put("enCampanyName", enCampanyName);
		}
		if (companySize != null) {
			map.put("companySize", companySize.toString());
		}
		if (companyType != null) {
			map.put("companyType", companyType.toString());
		}
		if (department != null) {
			map.put("department", department);
		}
		if (bdDepartment != null) {
			map.put("bdDepartment", bdDepartment);
		}
		if (enDepartment != null) {
			map.put("enDepartment", enDepartment);
		}
		if (funcType != null) {
			map.put("funcType", funcType.toString());
		}
		if (positionName != null) {
			map.put("positionName", positionName);
		}
		if (bdPositionName != null) {
			map.put("bdPositionName", bdPositionName);
		}
		if (enPositionName != null) {
			map.put("enPositionName", enPositionName);
		}
		if (workDesc != null) {
			map.put("workDesc", workDesc);
		}
		if (bdWorkDesc != null) {
			map.put("bdWorkDesc", bdWorkDesc);
		}
		if (enWorkDesc != null) {
			map.put("enWorkDesc", enWorkDesc);
		}
		if (jobType != null) {
			map.put("jobType", jobType.toString());
		}
		if (zpUserWorkGdId != null) {
			map.put("zpUserWorkGdId", zpUserWorkGdId.toString());
		}
		return map;
	}

	public String getPositionName() {
		return positionName;
	}

	public Short getStartMonth() {
		return startMonth;
	}

	public Short getStartYear() {
		return startYear;
	}

	public String getWorkDesc() {
		return workDesc;
	}

	public Integer getZpResumeId() {
		return zpResumeId;
	}

	public Integer getZpUserWorkGdId() {
		return zpUserWorkGdId;
	}

	public Integer getZpUserWorkId() {
		return zpUserWorkId;
	}

	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	/**
	 * Null stays null; other input is trimmed, so "  Sales " becomes "Sales" and a blank string
	 * becomes an empty string rather than null.
	 */
	public void setBdCampanyName(String bdCampanyName) {
		this.bdCampanyName = bdCampanyName == null ? null : bdCampanyName
				.trim();
	}

	public void setBdDepartment(String bdDepartment) {
		this.bdDepartment = bdDepartment == null ? null : bdDepartment.trim();
	}

	public void setBdPositionName(String bdPositionName) {
		this.bdPositionName = bdPositionName == null ? null : bdPositionName
				.trim();
	}

	public void setBdWorkDesc(String bdWorkDesc) {
		this.bdWorkDesc = bdWorkDesc == null ? null : bdWorkDesc.trim();
	}

	public void setCampanyName(String campanyName) {
		this.campanyName = campanyName == null ? null : campanyName.trim();
	}

	/**
	 * Numeric setters store the value as given, null included, with no range check.
	 */
	public void setCompanySize(Short companySize) {
		this.companySize = companySize;
	}

	public void setCompanyType(Short companyType) {
		this.companyType = companyType;
	}

	public void setDepartment(String department) {
		this.department = department == null ? null : department.trim();
	}

	public void setEnCampanyName(String enCampanyName) {
		this.enCampanyName = enCampanyName == null ? null : enCampanyName
				.trim();
	}

	public void setEnDepartment(String enDepartment) {
		this.enDepartment = enDepartment == null ? null : enDepartment.trim();
	}

	public void setEnPositionName(String enPositionName) {
		this.enPositionName = enPositionName == null ? null : enPositionName
				.trim();
	}

	public void setEnWorkDesc(String enWorkDesc) {
		this.enWorkDesc = enWorkDesc == null ? null : enWorkDesc.trim();
	}

	public void setEndMonth(Short endMonth) {
		this.endMonth = endMonth;
	}

	public void setEndYear(Short endYear) {
		this.endYear = endYear;
	}

	public void setFuncType(Short funcType) {
		this.funcType = funcType;
	}

	public void setIndustryType(Short industryType) {
		this.industryType = industryType;
	}

	public void setJobType(Short jobType) {
		this.jobType = jobType;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName == null ? null : positionName.trim();
	}

	public void setStartMonth(Short startMonth) {
		this.startMonth = startMonth;
	}

	public void setStartYear(Short startYear) {
		this.startYear = startYear;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc == null ? null : workDesc.trim();
	}

	public void setZpResumeId(Integer zpResumeId) {
		this.zpResumeId = zpResumeId;
	}

	public void setZpUserWorkGdId(Integer zpUserWorkGdId) {
		this.zpUserWorkGdId = zpUserWorkGdId;
	}

	public void setZpUserWorkId(Integer zpUserWorkId) {
		this.zpUserWorkId = zpUserWorkId;
	}

	/**
	 * Unlike getParams, this lists every field in declaration order, appUserId included, and
	 * prints a null field as the word null.
	 */
	@Override
	public String toString() {
		return "ZpUserWork [zpUserWorkId=" + zpUserWorkId + ", zpResumeId="
				+ zpResumeId + ", appUserId=" + appUserId + ", startMonth="
				+ startMonth + ", startYear=" + startYear + ", endYear="
				+ endYear + ", endMonth=" + endMonth + ", industryType="
				+ industryType + ", campanyName=" + campanyName
				+ ", bdCampanyName=" + bdCampanyName + ", enCampanyName="
				+ enCampanyName + ", companySize=" + companySize
				+ ", companyType=" + companyType + ", department=" + department
				+ ", bdDepartment=" + bdDepartment + ", enDepartment="
				+ enDepartment + ", funcType=" + funcType + ", positionName="
				+ positionName + ", bdPositionName=" + bdPositionName
				+ ", enPositionName=" + enPositionName + ", workDesc="
				+ workDesc + ", bdWorkDesc=" + bdWorkDesc + ", enWorkDesc="
				+ enWorkDesc + ", jobType=" + jobType + ", zpUserWorkGdId="
				+ zpUserWorkGdId + "]";
	}

}
