package com.jalvatro.yipaiplay.dao.entity;

import com.jalvatro.yipaiplay.dao.pojo.SellerComment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A local business (seller) as the seller screens and lists read it. sellersId is the service id.
 */
@Table(name = "com_jalvatro_yipaiplay_dao_entity_Sellers")
public class Sellers extends BaseBean {
	private static final long serialVersionUID = 1L;

	@Column(name = "sellersId")
	private Integer sellersId;
	@Column(name = "appUserId")
	private Integer appUserId;
	@Column(name = "name")
	private String name;
	@Column(name = "enName")
	private String enName;
	@Column(name = "bdName")
	private String bdName;
	@Column(name = "shDesc")
	private String shDesc;
	@Column(name = "enShDesc")
	private String enShDesc;
	@Column(name = "bdShDesc")
	private String bdShDesc;
	@Column(name = "description")
	private String description;
	@Column(name = "enDescription")
	private String enDescription;
	@Column(name = "bdDescription")
	private String bdDescription;
	@Column(name = "address")
	private String address;
	@Column(name = "enAddress")
	private String enAddress;
	@Column(name = "bdAddress")
	private String bdAddress;
	@Column(name = "catName")
	private String catName;
	@Column(name = "enCatName")
	private String enCatName;
	@Column(name = "bdCatName")
	private String bdCatName;
	@Column(name = "regName")
	private String regName;
	@Column(name = "enRegName")
	private String enRegName;
	@Column(name = "bdRegName")
	private String bdRegName;
	@Column(name = "proName1")
	private String proName1;
	@Column(name = "enProName1")
	private String enProName1;
	@Column(name = "bdProName1")
	private String bdProName1;
	@Column(name = "categoryPath")
	private String categoryPath;
	@Column(name = "phone")
	private String phone;
	@Column(name = "logo")
	private String logo;
	@Column(name = "currencyFh")
	private String currencyFh;
	@Column(name = "latitude")
	private BigDecimal latitude;
	@Column(name = "longitude")
	private BigDecimal longitude;
	@Column(name = "level")
	private Short level;
	@Column(name = "tgLevel")
	private Short tgLevel;
	/** Star rating as text, e.g. "4.5". */
	@Column(name = "xj")
	private String xj;
	@Column(name = "commentHp")
	private Short commentHp;
	@Column(name = "commentCount")
	private Integer commentCount;
	@Column(name = "collectionCount")
	private Integer collectionCount;
	@Column(name = "tagCount")
	private Integer tagCount;
	/** Shown with TextView.setText, so it is text, not a number. */
	@Column(name = "lookCount")
	private String lookCount;
	@Column(name = "isHadComment")
	private Integer isHadComment;
	@Column(name = "isHadTag")
	private Integer isHadTag;

	/** Set from the favourite that holds this seller; never sent by the server. */
	private Short collectionType;

	private List<Category> categorySel;
	private List<Product> products;
	private List<Promotion> promotions;
	private List<SellerComment> sellerComments;
	private List<SellerImg> sellerImgs;

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (sellersId != null) {
			map.put("sellersId", sellersId.toString());
		}
		return map;
	}

	@Override
	public Long getServiceId() {
		return sellersId != null ? sellersId.longValue() : null;
	}

	@Override
	public void setServiceId(Long id) {
		this.sellersId = id != null ? id.intValue() : null;
	}

	public Integer getSellersId() {
		return sellersId;
	}

	public void setSellersId(Integer sellersId) {
		this.sellersId = sellersId;
	}

	public Integer getAppUserId() {
		return appUserId;
	}

	public String getName() {
		return name;
	}

	public String getEnName() {
		return enName;
	}

	public String getBdName() {
		return bdName;
	}

	public String getShDesc() {
		return shDesc;
	}

	public String getEnShDesc() {
		return enShDesc;
	}

	public String getBdShDesc() {
		return bdShDesc;
	}

	public String getDescription() {
		return description;
	}

	public String getEnDescription() {
		return enDescription;
	}

	public String getBdDescription() {
		return bdDescription;
	}

	public String getAddress() {
		return address;
	}

	public String getEnAddress() {
		return enAddress;
	}

	public String getBdAddress() {
		return bdAddress;
	}

	public String getCatName() {
		return catName;
	}

	public String getEnCatName() {
		return enCatName;
	}

	public String getBdCatName() {
		return bdCatName;
	}

	public String getRegName() {
		return regName;
	}

	public String getEnRegName() {
		return enRegName;
	}

	public String getBdRegName() {
		return bdRegName;
	}

	public String getProName1() {
		return proName1;
	}

	public String getEnProName1() {
		return enProName1;
	}

	public String getBdProName1() {
		return bdProName1;
	}

	public String getCategoryPath() {
		return categoryPath;
	}

	public void setCategoryPath(String categoryPath) {
		this.categoryPath = categoryPath;
	}

	public String getPhone() {
		return phone;
	}

	public String getLogo() {
		return logo;
	}

	public String getCurrencyFh() {
		return currencyFh;
	}

	public BigDecimal getLatitude() {
		return latitude;
	}

	public BigDecimal getLongitude() {
		return longitude;
	}

	public Short getLevel() {
		return level;
	}

	public Short getTgLevel() {
		return tgLevel;
	}

	public String getXj() {
		return xj;
	}

	public Short getCommentHp() {
		return commentHp;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public Integer getCollectionCount() {
		return collectionCount;
	}

	public Integer getTagCount() {
		return tagCount;
	}

	public String getLookCount() {
		return lookCount;
	}

	public Integer getIsHadComment() {
		return isHadComment;
	}

	public void setIsHadComment(Integer isHadComment) {
		this.isHadComment = isHadComment;
	}

	public Integer getIsHadTag() {
		return isHadTag;
	}

	public void setIsHadTag(Integer isHadTag) {
		this.isHadTag = isHadTag;
	}

	public Short getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(Short collectionType) {
		this.collectionType = collectionType;
	}

	public List<Category> getCategorySel() {
		return categorySel;
	}

	public List<Product> getProducts() {
		return products;
	}

	public List<Promotion> getPromotions() {
		return promotions;
	}

	public List<SellerComment> getSellerComments() {
		return sellerComments;
	}

	public List<SellerImg> getSellerImgs() {
		return sellerImgs;
	}
}
