package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivery address for an app user. Most string setters trim; doorNumber, dtype and regionPath are
 * stored as given.
 */
public class UserAddress extends BaseBean {
	private static final long serialVersionUID = -931126277289583980L;
	private Integer appUserId;

	private String city;

	private String country;

	private String detailed;

	private String district;

	private String doorNumber;

	private String dtype;

	private String email;

	private Short isDefault;

	/**
	 * Boxed, so an unset coordinate stays null and is left out of getParams rather than sent as
	 * 0.0.
	 */
	private Double latitude;

	private Double longitude;

	private String province;

	private String recName;

	private String recTel;

	private String regionPath;

	private Long userAddressId;

	private String zip;

	/**
	 * @return the appUserId
	 */
	public Integer getAppUserId() {
		return appUserId;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @return the detailed
	 */
	public String getDetailed() {
		return detailed;
	}

	/**
	 * @return the district
	 */
	public String getDistrict() {
		return district;
	}

	/**
	 * @return the doorNumber
	 */
	public String getDoorNumber() {
		return doorNumber;
	}

	/**
	 * @return the dtype
	 */
	public String getDtype() {
		return dtype;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the isDefault
	 */
	public Short getIsDefault() {
		return isDefault;
	}

	/**
	 * @return the latitude
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public Double getLongitude() {
		return longitude;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getParams()
	 */
	@Override
	public Map<String, String> getParams() {
		// Unlike SellerComment, a string is included whenever it is non-null, so an empty value or
		// a blank one trimmed to "" is still sent. regionPath is never included.
		Map<String, String> params = new HashMap<String, String>();

		if (null != this.userAddressId) {
			params.put("userAddressId", this.userAddressId.toString());
		}

		if (null != this.appUserId) {
			params.put("appUserId", this.appUserId.toString());
		}

		if (null != this.country) {
			params.put("country", this.country);
		}

		if (null != this.province) {
			params.put("province", this.province);
		}

		if (null != this.city) {
			params.put("city", this.city);
		}

		if (null != this.district) {
			params.put("district", this.district);
		}

		if (null != this.detailed) {
			params.put("detailed", this.detailed);
		}

		if (null != this.recName) {
			params.put("recName", this.recName);
		}

		if (null != this.recTel) {
			params.put("recTel", this.recTel);
		}
		if (null != this.zip) {
			params.put("zip", this.zip);
		}
		if (null != this.email) {
			params.put("email", this.email);
		}

		if (null != this.isDefault) {
			params.put("isDefault", this.isDefault.toString());
		}

		if (null != this.doorNumber) {
			params.put("doorNumber", this.doorNumber);
		}

		// Double.toString switches to exponent form below 10^-3, so 0.0001 gives "1.0E-4".
		// Magnitudes of 0.001 and above print as plain decimals.
		if (null != this.longitude) {
			params.put("longitude", this.longitude.toString());
		}

		if (null != this.latitude) {
			params.put("latitude", this.latitude.toString());
		}

		if (null != this.dtype) {
			params.put("dtype", this.dtype);
		}

		return params;

	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @return the recName
	 */
	public String getRecName() {
		return recName;
	}

	/**
	 * @return the recTel
	 */
	public String getRecTel() {
		return recTel;
	}

	/**
	 * @return the regionPath
	 */
	public String getRegionPath() {
		return regionPath;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#getServiceId()
	 */
	@Override
	public Long getServiceId() {
		
		// Returns the raw field, so this is null when no id is set, while getUserAddressId reports
		// 0 in that case.
		return this.userAddressId;
	}

	/**
	 * @return the userAddressId
	 */
	public Long getUserAddressId() {
		// Maps a missing id to 0L, so callers cannot tell an unset id from an id of 0.
		return (null != this.userAddressId) ? this.userAddressId.longValue() : 0L;
	}

	/**
	 * @return the zip
	 */
	public String getZip() {
		return zip;
	}

	/**
	 * @param appUserId
	 *            the appUserId to set
	 */
	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city == null ? null : city.trim();
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(String country) {
		this.country = country == null ? null : country.trim();
	}

	/**
	 * @param detailed
	 *            the detailed to set
	 */
	public void setDetailed(String detailed) {
		this.detailed = detailed == null ? null : detailed.trim();
	}

	/**
	 * @param district
	 *            the district to set
	 */
	public void setDistrict(String district) {
		this.district = district == null ? null : district.trim();
	}

	/**
	 * @param doorNumber
	 *            the doorNumber to set
	 */
	public void setDoorNumber(String doorNumber) {
		// Not trimmed, unlike the other address parts, so surrounding spaces reach getParams.
		this.doorNumber = doorNumber;
	}

	/**
	 * @param dtype
	 *            the dtype to set
	 */
	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email == null ? null : email.trim();
	}

	/**
	 * @param isDefault
	 *            the isDefault to set
	 */
	public void setIsDefault(Short isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public void setProvince(String province) {
		this.province = province == null ? null : province.trim();
	}

	/**
	 * @param recName
	 *            the recName to set
	 */
	public void setRecName(String recName) {
		this.recName = recName == null ? null : recName.trim();
	}

	/**
	 * @param recTel
	 *            the recTel to set
	 */
	public void setRecTel(String recTel) {
		this.recTel = recTel == null ? null : recTel.trim();
	}

	/**
	 * @param regionPath
	 *            the regionPath to set
	 */
	public void setRegionPath(String regionPath) {
		this.regionPath = regionPath;
	}

	/* (non-Javadoc)
	 * @see com.jalvatro.yipaiplay.dao.entity.BaseBean#setServiceId(java.lang.Long)
	 */
	@Override
	public void setServiceId(Long serviceId) {
		// Same field as setUserAddressId; either setter replaces the value the other wrote.
		this.userAddressId = serviceId;
	}

	/**
	 * @param userAddressId
	 *            the userAddressId to set
	 */
	public void setUserAddressId(Long userAddressId) {
		this.userAddressId = userAddressId;
	}

	/**
	 * @param zip
	 *            the zip to set
	 */
	public void setZip(String zip) {
		this.zip = zip == null ? null : zip.trim();
	}
}
