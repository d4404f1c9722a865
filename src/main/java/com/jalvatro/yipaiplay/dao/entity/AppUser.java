/*
 * Represents an application user stored in a local xUtils table, with each annotated field bound
 * to a column of the same name. getParams copies most of the non-null fields into a fresh string
 * map keyed by field name, so unset fields are absent rather than present as empty values. The
 * BaseBean service id maps onto appUserId in both directions, and most text setters trim their
 * input before storing it.
 */
package com.jalvatro.yipaiplay.dao.entity;

import com.jalvatro.yipaiplay.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "com_jalvatro_yipaiplay_dao_entity_AppUser")
public class AppUser extends BaseBean {

	/**
	 * 用户编号
	 */

	@Column(name = "appUserId")
	private Integer appUserId;

	/**
	 * Has no Column annotation, so xUtils does not map it to the table, and getParams leaves it
	 * out as well.
	 */
	private String auIdJm;

	/**
	 * 区域编号
	 */
	@Column(name = "regionId")
	private Integer regionId;

	/**
	 * 客户编号
	 */
	@Column(name = "userNum")
	private String userNum;

	/**
	 * 国家区号
	 */
	@Column(name = "countryId")
	private Integer countryId;

	/**
	 * 手机号
	 */
	@Column(name = "telephone")
	private String telephone;

	/**
	 * 电子邮箱
	 */
	@Column(name = "email")
	private String email;

	/**
	 * 登录名
	 */
	@Column(name = "loginName")
	private String loginName;

	/**
	 * 密码
	 */
	@Column(name = "password")
	private String password;

	/**
	 * 用户名
	 */
	@Column(name = "userName")
	private String userName;

	/**
	 * 最后登录时间
	 */
	@Column(name = "lastLoginTime")
	private Date lastLoginTime;

	/**
	 * 注册来源
	 */
	@Column(name = "regFrom")
	private Short regFrom;

	/**
	 * 积分
	 */
	@Column(name = "integral")
	private Integer integral;

	/**
	 * 金币
	 */
	@Column(name = "gold")
	private Integer gold;

	/**
	 * 积分
	 */
	@Column(name = "integralCount")
	private Integer integralCount;

	/**
	 * 等级
	 */
	@Column(name = "level")
	private Integer level;

	/**
	 * 状态
	 */
	@Column(name = "status")
	private Short status;

	/**
	 * 经度
	 */
	@Column(name = "longitude")
	private BigDecimal longitude;

	/**
	 * 纬度
	 */
	@Column(name = "latitude")
	private BigDecimal latitude;

	/**
	 * 客户分销商
	 */
	@Column(name = "sellersId")
	private Integer sellersId;

	/**
	 * 创建日期
	 */
	@Column(name = "createtime")
	private Date createtime;

	/**
	 * 最近上报时间
	 */
	@Column(name = "nearbyTime")
	private Date nearbyTime;

	/**
	 * 记录使用语言
	 */
	@Column(name = "language")
	private String language;

	/**
	 * 锁定
	 */
	@Column(name = "locked")
	private Short locked;

	/**
	 * Like locked, this flag is a column but is never copied into getParams.
	 */
	@Column(name = "deleted")
	private Short deleted;

	/**
	 * Kept separately from birthdayStr; setting one never updates the other, and only this Date
	 * form reaches getParams.
	 */
	@Column(name = "birthday")
	private Date birthday;

	/**
	 * 用字符串的形式表现生日
	 */
	@Column(name = "birthdayStr")
	private String birthdayStr;
	/**
	 * 性别
	 */
	@Column(name = "sex")
	private Short sex;
	/**
	 * 手机内部版本号
	 */
	@Column(name = "telVersion")
	private String telVersion;

	/**
	 * 头像路径
	 */
	@Column(name = "headPortrait")
	private String headPortrait;

	/**
	 * 自己的推广码
	 */
	@Column(name = "promoteNum")
	private String promoteNum;

	/**
	 * Sets no fields, so every field of a new AppUser starts null until a setter or the table
	 * loader fills it.
	 */
	public AppUser() {
		super();

	}

	public Integer getAppUserId() {
		return appUserId;
	}

	public String getAuIdJm() {
		return auIdJm;
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public Integer getCountryId() {
		return countryId;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public Short getDeleted() {
		return deleted;
	}

	public String getEmail() {
		return email;
	}

	public Integer getGold() {
		return gold;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public Integer getIntegral() {
		return integral;
	}

	public Integer getIntegralCount() {
		return integralCount;
	}

	public String getLanguage() {
		return language;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public BigDecimal getLatitude() {
		return latitude;
	}

	public Integer getLevel() {
		return level;
	}

	public Short getLocked() {
		return locked;
	}

	public String getLoginName() {
		return loginName;
	}

	public BigDecimal getLongitude() {
		return longitude;
	}

	public Date getNearbyTime() {
		return nearbyTime;
	}

	/**
	 * Builds a new HashMap on every call and adds only non-null fields, so a user with just
	 * appUserId 7 and status 1 set yields {appUserId="7", status="1"}. auIdJm, gold, level,
	 * createtime, locked, deleted, birthdayStr and promoteNum are never included, whatever their
	 * values.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> retMap = new HashMap<String, String>();
		if (appUserId != null) {
			retMap.put("appUserId", appUserId.toString());
		}
		if (sellersId != null) {
			retMap.put("sellersId", sellersId.toString());
		}
		if (regionId != null) {
			retMap.put("regionId", regionId.toString());
		}
		if (userNum != null) {
			retMap.put("userNum", userNum);
		}
		if (countryId != null) {
			retMap.put("countryId", countryId.toString());
		}
		if (telephone != null) {
			retMap.put("telephone", telephone);
		}
		if (email != null) {
			retMap.put("email", email);
		}
		if (loginName != null) {
			retMap.put("loginName", loginName);
		}
		if (password != null) {
			retMap.put("password", password);
		}
		if (userName != null) {
			retMap.put("userName", userName);
		}
		if (lastLoginTime != null) {
			// Date.toString uses the JVM default time zone and its own fixed text pattern;
			// nearbyTime below is rendered the same way.
			retMap.put("lastLoginTime", lastLoginTime.toString());
		}
		if (status != null) {
			retMap.put("status", status.toString());
		}
		if (regFrom != null) {
			retMap.put("regFrom", regFrom.toString());
		}
		if (integral != null) {
			retMap.put("integral", integral.toString());
		}
		if (integralCount != null) {
			retMap.put("integralCount", integralCount.toString());
		}
		if (longitude != null) {
			retMap.put("longitude", longitude.toString());
		}
		if (latitude != null) {
			retMap.put("latitude", latitude.toString());
		}
		if (nearbyTime != null) {
			retMap.put("nearbyTime", nearbyTime.toString());
		}
		if (language != null) {
			// language is already a String, so toString returns the same text; any trimming
			// happened in setLanguage.
			retMap.put("language", language.toString());
		}
		if (birthday != null) {
			// Goes through DateUtils.formatIsoDate instead of toString, so this key's text form
			// differs from lastLoginTime and nearbyTime.
			retMap.put("birthday", DateUtils.formatIsoDate(birthday));
		}

		if (sex != null) {
			retMap.put("sex", sex.toString());
		}

		if (headPortrait != null) {
			retMap.put("headPortrait", headPortrait);
		}

		if (telVersion != null) {
			retMap.put("telVersion", telVersion);
		}


		return retMap;
	}

	public String getPassword() {
		return password;
	}

	public String getPromoteNum() {
		return promoteNum;
	}

	public Short getRegFrom() {
		return regFrom;
	}

	public Integer getRegionId() {
		return regionId;
	}

	public Integer getSellersId() {
		return sellersId;
	}

	/**
	 * Unboxes appUserId and widens it, e.g. 1001 becomes 1001L; a null appUserId throws
	 * NullPointerException, so set it before asking for the service id.
	 */
	@Override
	public Long getServiceId() {
		return new Long(appUserId);
	}

	public Short getSex() {
		return sex;
	}

	public Short getStatus() {
		return status;
	}

	public String getTelVersion() {
		return telVersion;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	public void setAuIdJm(String auIdJm) {
		this.auIdJm = auIdJm;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setBirthdayStr(String birthdayStr) {
		// Stored untrimmed and independent of birthday.
		this.birthdayStr = birthdayStr;
	}

	public void setCountryId(Integer countryId) {
		this.countryId = countryId;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setDeleted(Short deleted) {
		this.deleted = deleted;
	}

	public void setEmail(String email) {
		// Trims surrounding whitespace and keeps null, so getParams later emits the trimmed value.
		this.email = email == null ? null : email.trim();
	}

	public void setGold(Integer gold) {
		this.gold = gold;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait == null ? null : headPortrait.trim();
	}

	public void setIntegral(Integer integral) {
		this.integral = integral;
	}

	public void setIntegralCount(Integer integralCount) {
		this.integralCount = integralCount;
	}

	public void setLanguage(String language) {
		this.language = language == null ? null : language.trim();
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setLocked(Short locked) {
		this.locked = locked;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName == null ? null : loginName.trim();
	}

	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}

	public void setNearbyTime(Date nearbyTime) {
		this.nearbyTime = nearbyTime;
	}

	public void setPassword(String password) {
		// The password is trimmed too, so leading or trailing spaces typed as part of it are
		// dropped before storage.
		this.password = password == null ? null : password.trim();
	}

	public void setPromoteNum(String promoteNum) {
		// Stored as given; unlike most text setters here it does not trim.
		this.promoteNum = promoteNum;
	}

	public void setRegFrom(Short regFrom) {
		this.regFrom = regFrom;
	}

	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}

	public void setSellersId(Integer sellersId) {
		this.sellersId = sellersId;
	}

	/**
	 * Narrows with intValue, keeping only the low 32 bits, so values beyond the Integer range
	 * wrap; a null id throws NullPointerException.
	 */
	@Override
	public void setServiceId(Long id) {
		this.appUserId = id.intValue();
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public void setTelVersion(String telVersion) {
		this.telVersion = telVersion == null ? null : telVersion.trim();
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone == null ? null : telephone.trim();
	}

	public void setUserName(String userName) {
		this.userName = userName == null ? null : userName.trim();
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum == null ? null : userNum.trim();
	}
}
