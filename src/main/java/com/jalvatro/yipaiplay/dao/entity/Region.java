/*
 * Models one region in a hierarchy for storage through xUtils, mapping each persisted field to a
 * same-named column of the annotated table. Regions link upward by parentRegionId and can carry
 * loaded children in subRegion, which has no column and lives only in memory. regionId is the
 * identity: it feeds getServiceId, is the only entry getParams emits, and is overwritten by
 * setServiceId. String setters trim and let null through, so text set through them has no outer
 * whitespace.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "com_jalvatro_yipaiplay_dao_entity_Region")
public class Region extends BaseBean {
	@Column(name="bdDescription")
	private String bdDescription;
	@Column(name="bdRegionName")
	private String bdRegionName;
	@Column(name="description")
	private String description;
	@Column(name="enDescription")
	private String enDescription;
	@Column(name="enRegionName")
	private String enRegionName;
	@Column(name="historyCityId")
	private Integer historyCityId;
	/**
	 * Flag for whether children exist, kept independently of subRegion; nothing in this class
	 * keeps the two in step.
	 */
	@Column(name="isHadChild")
	private Short isHadChild;
	/**
	 * Coordinates use BigDecimal so decimal degrees keep their exact digits instead of binary
	 * floating-point rounding.
	 */
	@Column(name="latitude")
	private BigDecimal latitude;
	@Column(name="level")
	private Short level;
	@Column(name="longitude")
	private BigDecimal longitude;
	/**
	 * Links upward to the parent region's regionId; children going downward are held separately in
	 * subRegion.
	 */
	@Column(name="parentRegionId")
	private Integer parentRegionId;
	@Column(name="priority")
	private Integer priority;
	@Column(name="regionCode")
	private String regionCode;
	@Column(name="regionIcon")
	private String regionIcon;
	@Column(name="regionId")
	private Integer regionId;
	@Column(name="regionName")
	private String regionName;
	@Column(name="regionPath")
	private String regionPath;
	@Column(name="regionType")
	private Short regionType;
	@Column(name="status")
	private Short status;
	
	private List<Region> subRegion;
	
	@Column(name="telephoneCode")
	private String telephoneCode;
	@Column(name="zipCode")
	private String zipCode;
	public String getBdDescription() {
		return bdDescription;
	}
	public String getBdRegionName() {
		return bdRegionName;
	}
	public String getDescription() {
		return description;
	}
	public String getEnDescription() {
		return enDescription;
	}
	public String getEnRegionName() {
		return enRegionName;
	}
	public Integer getHistoryCityId() {
		return historyCityId;
	}
	public Short getIsHadChild() {
		return isHadChild;
	}
	public BigDecimal getLatitude() {
		return latitude;
	}
	public Short getLevel() {
		return level;
	}
	public BigDecimal getLongitude() {
		return longitude;
	}
	/**
	 * Builds a fresh map on each call holding at most one entry, regionId as its decimal string,
	 * so 42 gives {regionId=42}; with no id set the map is empty rather than null.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if(regionId!=null){
			map.put("regionId", regionId.toString());
		}
		return map;
	}
	public Integer getParentRegionId() {
		return parentRegionId;
	}
	public Integer getPriority() {
		return priority;
	}
	public String getRegionCode() {
		return regionCode;
	}
	public String getRegionIcon() {
		return regionIcon;
	}
	public Integer getRegionId() {
		return regionId;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getRegionPath() {
		return regionPath;
	}
	public Short getRegionType() {
		return regionType;
	}
	/**
	 * Boxes regionId into a Long; calling it before the id is set throws NullPointerException when
	 * the null Integer is unboxed.
	 */
	@Override
	public Long getServiceId() {
		return new Long(regionId);
	}
	public Short getStatus() {
		return status;
	}
	
	/**
	 * Returns the same list reference held by the field, or null if none was ever set.
	 */
	public List<Region> getSubRegion() {
		return subRegion;
	}
	
	public String getTelephoneCode() {
		return telephoneCode;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setBdDescription(String bdDescription) {
		this.bdDescription = bdDescription == null ? null : bdDescription.trim();
	}
	public void setBdRegionName(String bdRegionName) {
		this.bdRegionName = bdRegionName == null ? null : bdRegionName.trim();
	}
	public void setDescription(String description) {
		this.description = description == null ? null : description.trim();
	}
	
	public void setEnDescription(String enDescription) {
		this.enDescription = enDescription == null ? null : enDescription.trim();
	}
	public void setEnRegionName(String enRegionName) {
		this.enRegionName = enRegionName == null ? null : enRegionName.trim();
	}
	public void setHistoryCityId(Integer historyCityId) {
		this.historyCityId = historyCityId;
	}
	public void setIsHadChild(Short isHadChild) {
		this.isHadChild = isHadChild;
	}
	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}
	public void setLevel(Short level) {
		this.level = level;
	}
	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}
	public void setParentRegionId(Integer parentRegionId) {
		this.parentRegionId = parentRegionId;
	}
	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode == null ? null : regionCode.trim();
	}
	public void setRegionIcon(String regionIcon) {
		this.regionIcon = regionIcon == null ? null : regionIcon.trim();
	}
	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName == null ? null : regionName.trim();
	}
	public void setRegionPath(String regionPath) {
		this.regionPath = regionPath == null ? null : regionPath.trim();
	}
	public void setRegionType(Short regionType) {
		this.regionType = regionType;
	}
	/**
	 * Keeps only the low 32 bits via intValue, so a Long past Integer.MAX_VALUE wraps, for example
	 * 2147483648L becomes -2147483648; a null argument throws NullPointerException.
	 */
	@Override
	public void setServiceId(Long serviceId) {
		this.regionId = serviceId.intValue();
		
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	
	/**
	 * Stores the caller's list as is, so later changes made to that list show through
	 * getSubRegion.
	 */
	public void setSubRegion(List<Region> subRegion) {
		this.subRegion = subRegion;
	}
	public void setTelephoneCode(String telephoneCode) {
		this.telephoneCode = telephoneCode == null ? null : telephoneCode.trim();
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode == null ? null : zipCode.trim();
	}
	
}
