/*
 * Holds one job posting, linked to its company by zpCampanyId and optionally by the full ZpCampany
 * object. It covers position, salary, requirements, industry and function codes, location,
 * contact, counters and timestamps. Requirements include an age range, experience, degree, sex,
 * majors and up to three language pairs. Position name, description, welfare, work address and job
 * key each come in plain, bd-prefixed and en-prefixed variants. The BaseBean service id maps onto
 * zpJobId with the same Long and Integer conversions as the company class. Most text setters trim,
 * but a few store input unchanged.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class ZpJob extends BaseBean {
    /**
     * Fixed serialization version; changing it breaks reading of objects serialized with the old
     * value.
     */
    private static final long serialVersionUID = 1L;
    private Integer zpJobId;

    private Integer seq;

    /**
     * Company id and the zpCampany object field are separate. Setting one never updates the other,
     * so keep them in step by hand.
     */
    private Integer zpCampanyId;

    private Short status;

    private Short jobType;

    private Short salaryType;

    private Integer publishRegionId;

    private String positionNum;

    /**
     * Numeric salary code paired with the free-text salarySectionMsg; neither setter derives one
     * from the other.
     */
    private Short salarySection;

    private String salarySectionMsg;

    private Short workYear;

    private Short degreeFrom;

    private Short sex;

    /**
     * The age bounds are independent Shorts with no check that ageStart is not above ageEnd.
     */
    private Short ageStart;

    private Short ageEnd;

    private Short industryType1;

    private Short industryType2;

    private Short funcType1;

    private Short funcType2;

    /**
     * Each languageN is paired with languageNCd, giving three slots; each of the six fields is set
     * on its own.
     */
    private Short language1;

    private Short language1Cd;

    private Short language2;

    private Short language2Cd;

    private Short language3;

    private Short language3Cd;

    private String jobDesc;

    private String enJobDesc;

    private String bdJobDesc;

    private Short major1;

    private Short major2;

    private Short isRecEmail;

    private String recEmail;

    /**
     * A plain Long, unlike publishTime which is a Date; no conversion between the two happens
     * here.
     */
    private Long refreshTime;

    private Date publishTime;

    private Integer zpMailFilterId;

    /**
     * Company size and type are copied onto the job as separate fields; nothing here syncs them
     * with the ZpCampany values.
     */
    private Short companySize;

    private Short companyType;

    private Integer needCount;

    private String positionName;

    private String enPositionName;

    private String bdPositionName;

    private String welfare;

    private String enWelfare;

    private String bdWelfare;

    private Integer addressId;

    private String linkUname;

    private String linkTel;

    private String regionPath;

    /**
     * Exact decimal coordinates with no range validation.
     */
    private BigDecimal latitude;

    private BigDecimal longitude;

    private String workAddress;

    private String enWorkAddress;

    private String bdWorkAddress;

    private Integer lookCount;

    private String zpCampanyRightType;

    private String jobKey;

    private String enJobKey;

    private String bdJobKey;

    private Integer collectionCount;

    /**
     * Plain String with an untrimmed setter, unlike the localized text fields.
     */
    private String campanyNames;

    /**
     * A String alongside the Short funcType1 and funcType2 codes; their setters are independent.
     */
    private String funcType;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public Short getAgeEnd() {
        return ageEnd;
    }

    public Short getAgeStart() {
        return ageStart;
    }

    public String getBdJobDesc() {
        return bdJobDesc;
    }

    public String getBdJobKey() {
        return bdJobKey;
    }

    public String getBdPositionName() {
        return bdPositionName;
    }

    public String getBdWelfare() {
        return bdWelfare;
    }

    public String getBdWorkAddress() {
        return bdWorkAddress;
    }

    public String getCampanyNames() {
        return campanyNames;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public Short getCompanySize() {
        return companySize;
    }

    public Short getCompanyType() {
        return companyType;
    }

    public Short getDegreeFrom() {
        return degreeFrom;
    }

    public String getEnJobDesc() {
        return enJobDesc;
    }

    public String getEnJobKey() {
        return enJobKey;
    }

    public String getEnPositionName() {
        return enPositionName;
    }

    public String getEnWelfare() {
        return enWelfare;
    }

    public String getEnWorkAddress() {
        return enWorkAddress;
    }

    public String getFuncType() {
        return funcType;
    }

    public Short getFuncType1() {
        return funcType1;
    }

    public Short getFuncType2() {
        return funcType2;
    }

    public Short getIndustryType1() {
        return industryType1;
    }

    public Short getIndustryType2() {
        return industryType2;
    }

    public Short getIsRecEmail() {
        return isRecEmail;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public String getJobKey() {
        return jobKey;
    }

    public Short getJobType() {
        return jobType;
    }

    public Short getLanguage1() {
        return language1;
    }

    public Short getLanguage1Cd() {
        return language1Cd;
    }

    public Short getLanguage2() {
        return language2;
    }

    public Short getLanguage2Cd() {
        return language2Cd;
    }

    public Short getLanguage3() {
        return language3;
    }

    public Short getLanguage3Cd() {
        return language3Cd;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getLinkUname() {
        return linkUname;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public Short getMajor1() {
        return major1;
    }

    public Short getMajor2() {
        return major2;
    }

    public Integer getNeedCount() {
        return needCount;
    }

    /**
     * Returns null instead of a map, so BaseBean callers must handle null.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public Integer getPublishRegionId() {
        return publishRegionId;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public String getRecEmail() {
        return recEmail;
    }

    public Long getRefreshTime() {
        return refreshTime;
    }

    /**
     * Declared among the getters, starts null and is not trimmed by its setter.
     */
    private String regionName=null;
    

    public String getRegionName() {
        return regionName;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public Short getSalarySection() {
        return salarySection;
    }

    public String getSalarySectionMsg() {
        return salarySectionMsg;
    }

    public Short getSalaryType() {
        return salaryType;
    }

    public Integer getSeq() {
        return seq;
    }

    @Override
    public Long getServiceId() {
        // Boxes zpJobId into a Long, for example 7 gives 7L. A null zpJobId throws
        // NullPointerException on unboxing, so set the id first.
        return new Long(zpJobId);
    }

    public Short getSex() {
        return sex;
    }

    public Short getStatus() {
        return status;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public Short getWorkYear() {
        return workYear;
    }

    /**
     * Package-private holder for the owning company, null until setZpCampany is called.
     */
    ZpCampany zpCampany=null;

    public ZpCampany getZpCampany() {
        return zpCampany;
    }

    public Integer getZpCampanyId() {
        return zpCampanyId;
    }

    public String getZpCampanyRightType() {
        return zpCampanyRightType;
    }

    public Integer getZpJobId() {
        return zpJobId;
    }

    public Integer getZpMailFilterId() {
        return zpMailFilterId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public void setAgeEnd(Short ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setAgeStart(Short ageStart) {
        this.ageStart = ageStart;
    }

    public void setBdJobDesc(String bdJobDesc) {
		// Trim-or-null pattern: " text " becomes "text" and null stays null instead of throwing.
		this.bdJobDesc=bdJobDesc==null?null:bdJobDesc.trim();
    }

    public void setBdJobKey(String bdJobKey) {
		this.bdJobKey=bdJobKey==null?null:bdJobKey.trim();
    }

    public void setBdPositionName(String bdPositionName) {
		this.bdPositionName=bdPositionName==null?null:bdPositionName.trim();
    }

    public void setBdWelfare(String bdWelfare) {
		this.bdWelfare=bdWelfare==null?null:bdWelfare.trim();
    }

    public void setBdWorkAddress(String bdWorkAddress) {
		this.bdWorkAddress=bdWorkAddress==null?null:bdWorkAddress.trim();
    }

    public void setCampanyNames(String campanyNames) {
        // Stored exactly as given, with no trimming.
        this.campanyNames = campanyNames;
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setCompanySize(Short companySize) {
        this.companySize = companySize;
    }

    public void setCompanyType(Short companyType) {
        this.companyType = companyType;
    }

    public void setDegreeFrom(Short degreeFrom) {
        this.degreeFrom = degreeFrom;
    }

    public void setEnJobDesc(String enJobDesc) {
		this.enJobDesc=enJobDesc==null?null:enJobDesc.trim();
    }

    public void setEnJobKey(String enJobKey) {
		this.enJobKey=enJobKey==null?null:enJobKey.trim();
    }

    public void setEnPositionName(String enPositionName) {
		this.enPositionName=enPositionName==null?null:enPositionName.trim();
    }

    public void setEnWelfare(String enWelfare) {
		this.enWelfare=enWelfare==null?null:enWelfare.trim();
    }

    public void setEnWorkAddress(String enWorkAddress) {
		this.enWorkAddress=enWorkAddress==null?null:enWorkAddress.trim();
    }

    public void setFuncType(String funcType) {
        // Stored as given; the Short function codes are not touched.
        this.funcType = funcType;
    }

    public void setFuncType1(Short funcType1) {
        this.funcType1 = funcType1;
    }

    public void setFuncType2(Short funcType2) {
        this.funcType2 = funcType2;
    }

    public void setIndustryType1(Short industryType1) {
        this.industryType1 = industryType1;
    }

    public void setIndustryType2(Short industryType2) {
        this.industryType2 = industryType2;
    }

    public void setIsRecEmail(Short isRecEmail) {
        this.isRecEmail = isRecEmail;
    }

    public void setJobDesc(String jobDesc) {
		this.jobDesc=jobDesc==null?null:jobDesc.trim();
    }

    public void setJobKey(String jobKey) {
		this.jobKey=jobKey==null?null:jobKey.trim();
    }

    public void setJobType(Short jobType) {
        this.jobType = jobType;
    }

    public void setLanguage1(Short language1) {
        this.language1 = language1;
    }

    public void setLanguage1Cd(Short language1Cd) {
        this.language1Cd = language1Cd;
    }

    public void setLanguage2(Short language2) {
        this.language2 = language2;
    }

    public void setLanguage2Cd(Short language2Cd) {
        this.language2Cd = language2Cd;
    }

    public void setLanguage3(Short language3) {
        this.language3 = language3;
    }

    public void setLanguage3Cd(Short language3Cd) {
        this.language3Cd = language3Cd;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLinkTel(String linkTel) {
        // Contact phone and name are stored untrimmed, so " 123 " keeps its spaces.
        this.linkTel = linkTel;
    }

    public void setLinkUname(String linkUname) {
        this.linkUname = linkUname;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public void setMajor1(Short major1) {
        this.major1 = major1;
    }

    public void setMajor2(Short major2) {
        this.major2 = major2;
    }

    public void setNeedCount(Integer needCount) {
        this.needCount = needCount;
    }

    public void setPositionName(String positionName) {
		this.positionName=positionName==null?null:positionName.trim();
    }

    public void setPositionNum(String positionNum) {
		this.positionNum=positionNum==null?null:positionNum.trim();
    }

    public void setPublishRegionId(Integer publishRegionId) {
        this.publishRegionId = publishRegionId;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public void setRecEmail(String recEmail) {
		// Trimmed like the other address-style text, but the email format isn't checked.
		this.recEmail=recEmail==null?null:recEmail.trim();
    }

    public void setRefreshTime(Long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionPath(String regionPath) {
		this.regionPath=regionPath==null?null:regionPath.trim();
    }

    public void setSalarySection(Short salarySection) {
        this.salarySection = salarySection;
    }

    public void setSalarySectionMsg(String salarySectionMsg) {
        // Free text stored as given, without the trimming most text setters apply.
        this.salarySectionMsg = salarySectionMsg;
    }

    public void setSalaryType(Short salaryType) {
        this.salaryType = salaryType;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    @Override
    public void setServiceId(Long serviceId) {
        // Narrows with intValue, so Long values beyond the int range wrap, for example 2147483648L
        // becomes -2147483648. A null argument throws NullPointerException.
        this.zpJobId=serviceId.intValue();
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setWelfare(String welfare) {
		this.welfare=welfare==null?null:welfare.trim();
    }

    public void setWorkAddress(String workAddress) {
		this.workAddress=workAddress==null?null:workAddress.trim();
    }

    public void setWorkYear(Short workYear) {
        this.workYear = workYear;
    }

    public void setZpCampany(ZpCampany zpCampany) {
        // Only the object reference changes; zpCampanyId is left as it was.
        this.zpCampany = zpCampany;
    }

    public void setZpCampanyId(Integer zpCampanyId) {
        this.zpCampanyId = zpCampanyId;
    }

    public void setZpCampanyRightType(String zpCampanyRightType) {
        // Stored untrimmed, like campanyNames and funcType.
        this.zpCampanyRightType = zpCampanyRightType;
    }

    public void setZpJobId(Integer zpJobId) {
        // Writes the same field as setServiceId, but takes an Integer directly, with no narrowing.
        this.zpJobId = zpJobId;
    }

    public void setZpMailFilterId(Integer zpMailFilterId) {
        // Plain assignment; a null here is kept as null.
        this.zpMailFilterId = zpMailFilterId;
    }
}
