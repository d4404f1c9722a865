/*
 * Carries one product's data for display: catalogue fields, prices, stock, seller details and
 * ratings, plus attached lists such as payment methods, type options, promotions, ratings and
 * other products. Callers fill it through setters and read it through getters; nothing is computed
 * from one field into another. Some string setters trim their input and some numeric getters turn
 * an unset value into zero, so read each getter before relying on null. getParams, from BaseBean,
 * turns a subset of the non-null fields into a string map, while the service id methods store and
 * return nothing.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.utils.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFrontBean extends BaseBean {

	/**
	 * Every scalar field is a wrapper type or String, so each starts as null and stays null until
	 * its setter runs; only the getters that say so replace null with zero.
	 */
	private Integer appUserId;
	private String barCode;
	private Integer buyCount;
	private String catName;
	private Integer categoryId;
	private String categoryPath;
	private Integer collectionCount;
	private Double costPrice;
	private String currencyFh;
	private Integer customerRating;
	private Integer customerRatingGcount;
	private Short customerRatingGood;
	private String defImg;
	private Short fromType;
	private String fullDesc;
	private Short guarantee;
	private Short invoice;
	private Integer isCollection;
	private Integer isNeedAtt;
	private Short isPush;
	private String jySm;
	private String linkaddress;
	private String linkman;
	private String linktel;
	private Double listPrice;
	private Integer logisModelId;
	private String logisVolume;
	private String logisWeight;
	/**
	 * The view count is held as text, not a number, and is stored and returned unchanged.
	 */
	private String lookCount;
	private Integer manufacturerId;
	private Double price;
	private Short proType;
	private String productCode;
	private Integer productId;
	private String productName;
	private Double promotionPrice;
	private Integer providerId;
	private String publishTime;
	private String regionPath;
	private Short saleStatus;
	private Integer sellerCpSl;
	private Integer sellerFwPf;
	private Integer sellerHeadquartersId;
	private Integer sellerKdPf;
	private Short sellerLevel;
	private String sellerLogo;
	private Integer sellerScRs;
	private Integer sellerSpPf;
	private Integer sellersId;
	private String shortDesc;
	private String status;
	private Integer stockQty;
	private String templatePath;


	/*******************
	 * 额外的字段信息
	 * **************************/

	private OrderItemBean psfs;

	/**
	 * 支付方式
	 */
	private List<PaymentMethod> paymentMethod;

	/**
	 * Like the other list and map fields, this stays null until its setter runs, and the getter
	 * hands back the same object, so a caller that changes the list changes the bean's contents.
	 */
	private List<ProductTypeGmBean> productTypes = null;

	/**
	 * 购买时产品可选的类型名称和价格
	 */
	private Map<String, ProductTypePriceBean> productTypesJg = null;

	private List<ProdRating> prodRatings = null;




	/**
	 * Each element is a String array whose layout is decided by the code that fills it; this bean
	 * only stores the list and returns it.
	 */
	private List<String[]> productMedias = null;

	private List<String[]> attNameValues = null;


	private List<PromotionSjProdBean> promotionSjProdBeans;

	private List<String> promotionMsg = null;
	private String sellerName = null;
	private String sellerTel = null;
	private String sellerAdr = null;
	private String regionName;
	private String fromPathName;
	private List<Category> categorySel = null;
	private List<Product> qtProduct = null;

	/**
	 * Leaves every field at its default, which is null throughout, so a new bean describes nothing
	 * until its setters run.
	 */
	public ProductFrontBean() {
	}

	public Integer getAppUserId() {
		return appUserId;
	}

	/**
	 * 获得产品展示媒体列表
	 */
	public List<String[]> getProductMedias() {
		return productMedias;
	}

	public List<String[]> getAttNameValues() {
		return attNameValues;
	}

	public String getBarCode() {
		return barCode;
	}

	public Integer getBuyCount() {
		return buyCount;
	}

	public String getCatName() {
		return catName;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public String getCategoryPath() {
		return categoryPath;
	}

	/**
	 * 获得用户可选的类别列表
	 */
	public List<Category> getCategorySel() {
		return categorySel;
	}

	public Integer getCollectionCount() {
		return collectionCount;
	}

	public Double getCostPrice() {
		return costPrice;
	}

	public String getCurrencyFh() {
		return currencyFh;
	}

	public Integer getCustomerRating() {
		// An unset rating reads as 0 rather than null, so a rating never given and a real rating
		// of 0 look the same to callers.
		return customerRating != null ? customerRating : 0;
	}

	public Integer getCustomerRatingGcount() {
		return customerRatingGcount;
	}

	public Short getCustomerRatingGood() {
		// Unset reads as 0; the cast keeps both branches short, so the result boxes back to a
		// Short.
		return customerRatingGood != null ? customerRatingGood : (short) 0;
	}

	public String getDefImg() {
		return defImg;
	}

	public String getFromPathName() {
		return fromPathName;
	}

	public Short getFromType() {
		return fromType;
	}

	public String getFullDesc() {
		return fullDesc;
	}

	public Short getGuarantee() {
		return guarantee;
	}

	public Short getInvoice() {
		return invoice;
	}

	public Integer getIsCollection() {
		return isCollection;
	}

	public Integer getIsNeedAtt() {
		return isNeedAtt;
	}

	public Short getIsPush() {
		return isPush;
	}

	public String getJySm() {
		return jySm;
	}

	public String getLinkaddress() {
		return linkaddress;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getLinktel() {
		return linktel;
	}

	public Double getListPrice() {
		return listPrice;
	}

	public Integer getLogisModelId() {
		return logisModelId;
	}

	public String getLogisVolume() {
		return logisVolume;
	}

	public String getLogisWeight() {
		return logisWeight;
	}

	public String getLookCount() {
		return lookCount;
	}

	public Integer getManufacturerId() {
		return manufacturerId;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		// A key is added only when its field is set, so a missing key means the field is null,
		// never an empty string.
		if (productId != null) {
			map.put("productId", productId.toString());
		}
		if (sellersId != null) {
			map.put("sellersId", sellersId.toString());
		}
		if (categoryId != null) {
			map.put("categoryId", categoryId.toString());
		}
		if (proType != null) {
			map.put("proType", proType.toString());
		}
		if (status != null) {
			map.put("status ", status.toString());
		}
		if (productName != null) {
			map.put("productName", productName.toString());
		}
		if (listPrice != null) {
			// Double values keep Double.toString form: a list price of 20 becomes "20.0" and 19.9
			// becomes "19.9".
			map.put("listPrice", listPrice.toString());
		}
		if (price != null) {
			map.put("price", price.toString());
		}
		if (costPrice != null) {
			map.put("costPrice", costPrice.toString());
		}
		if (promotionPrice != null) {
			map.put("promotionPrice", promotionPrice.toString());
		}
		if (shortDesc != null) {
			map.put("shortDesc", shortDesc.toString());
		}
		if (fullDesc != null) {
			map.put("fullDesc", fullDesc.toString());
		}
		if (categoryPath != null) {
			map.put("categoryPath", categoryPath.toString());
		}
		if (regionPath != null) {
			map.put("regionPath", regionPath.toString());
		}
		if (linkman != null) {
			map.put("linkman", linkman.toString());
		}
		if (linktel != null) {
			map.put("linktel", linktel.toString());
		}
		if (linkaddress != null) {
			// The contact address goes in exactly as set, because setLinkaddress does not trim,
			// unlike setProductName whose value here is already trimmed.
			map.put("linkaddress", linkaddress.toString());
		}

		// A Short turns into its plain decimal text, so a source type of 1 gives "1".
		if (fromType != null) {
			map.put("fromType", fromType.toString());
		}
		return map;
	}

	public List<PaymentMethod> getPaymentMethod() {
		return paymentMethod;
	}

	public Double getPrice() {
		return price;
	}

	public Short getProType() {
		return proType;
	}

	public List<ProdRating> getProdRatings() {
		return prodRatings;
	}

	public String getProductCode() {
		return productCode;
	}

	public Integer getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * 获得产品的配置列表
	 */
	public List<ProductTypeGmBean> getProductTypes() {
		return productTypes;
	}

	/**
	 * 获得单独可购买的产品对应配置信息
	 */
	public Map<String, ProductTypePriceBean> getProductTypesJg() {
		return productTypesJg;
	}

	/**
	 * 获得优惠条目集合
	 */
	public List<String> getPromotionMsg() {
		return promotionMsg;
	}

	public Double getPromotionPrice() {
		return promotionPrice;
	}

	public List<PromotionSjProdBean> getPromotionSjProdBeans() {
		return promotionSjProdBeans;
	}

	public Integer getProviderId() {
		return providerId;
	}

	public OrderItemBean getPsfs() {
		return psfs;
	}

	public String getPublishTime() {
		return publishTime;
	}

	/**
	 * 获得其他商品
	 */
	public List<Product> getQtProduct() {
		return qtProduct;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getRegionPath() {
		return regionPath;
	}

	public Short getSaleStatus() {
		return saleStatus;
	}

	public String getSellerAdr() {
		return sellerAdr;
	}

	public Integer getSellerCpSl() {
		// Unset reads as 0 instead of null, as do the seller level, the seller count below and the
		// stock quantity.
		return sellerCpSl != null ? sellerCpSl : 0;
	}

	public Integer getSellerFwPf() {
		return sellerFwPf;
	}

	public Integer getSellerHeadquartersId() {
		return sellerHeadquartersId;
	}

	public Integer getSellerKdPf() {
		return sellerKdPf;
	}

	public Short getSellerLevel() {
		return sellerLevel != null ? sellerLevel : 0;
	}

	public String getSellerLogo() {
		return sellerLogo;
	}

	public String getSellerName() {
		return sellerName;
	}

	public Integer getSellerScRs() {
		return sellerScRs != null ? sellerScRs : 0;
	}

	public Integer getSellerSpPf() {
		return sellerSpPf;
	}

	public String getSellerTel() {
		return sellerTel;
	}

	public Integer getSellersId() {
		return sellersId;
	}

	@Override
	public Long getServiceId() {
		// Always returns null, whatever was passed to setServiceId, because no service id is
		// stored in this bean.
		return null;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getStatus() {
		return status;
	}

	public Integer getStockQty() {
		// An unset stock reads as 0, so callers that compare it with a quantity never meet null,
		// but cannot tell unset from truly empty.
		return stockQty != null ? stockQty : 0;
	}

	public String getTemplatePath() {
		return templatePath;
	}

	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	public void setAttNameValues(List<String[]> attNameValues) {
		this.attNameValues = attNameValues;
	}

	public void setBarCode(String values) {
		// Trims surrounding whitespace and keeps null as null: " 690123 " is stored as "690123".
		// The same pattern is used for the image, descriptions, product code, name and template
		// path.
		this.barCode = values == null ? null : values.trim();
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryPath(String categoryPath) {
		this.categoryPath = categoryPath;
	}

	public void setCategorySel(List<Category> categorySel) {
		this.categorySel = categorySel;
	}

	public void setCollectionCount(Integer collectionCount) {
		this.collectionCount = collectionCount;
	}

	public void setCostPrice(Double costPrice) {
		this.costPrice = costPrice;
	}

	/**
	 * Besides the field, this overwrites the static Constants.currencySymbol. Every bean that sets a
	 * currency changes that shared value, and the last call wins.
	 */
	public void setCurrencyFh(String currencyFh) {
		this.currencyFh = currencyFh;
		Constants.currencySymbol = currencyFh;
	}

	public void setCustomerRating(Integer customerRating) {
		this.customerRating = customerRating;
	}

	public void setCustomerRatingGcount(Integer customerRatingGcount) {
		this.customerRatingGcount = customerRatingGcount;
	}

	public void setCustomerRatingGood(Short customerRatingGood) {
		this.customerRatingGood = customerRatingGood;
	}

	public void setDefImg(String defImg) {
		this.defImg = defImg == null ? null : defImg.trim();
	}

	public void setFromPathName(String fromPathName) {
		this.fromPathName = fromPathName;
	}

	public void setFromType(Short fromType) {
		this.fromType = fromType;
	}

	public void setFullDesc(String fullDesc) {
		this.fullDesc = fullDesc == null ? null : fullDesc.trim();
	}

	public void setGuarantee(Short guarantee) {
		this.guarantee = guarantee;
	}

	public void setInvoice(Short invoice) {
		this.invoice = invoice;
	}

	public void setIsCollection(Integer isCollection) {
		this.isCollection = isCollection;
	}

	public void setIsNeedAtt(Integer isNeedAtt) {
		this.isNeedAtt = isNeedAtt;
	}

	public void setIsPush(Short isPush) {
		this.isPush = isPush;
	}

	public void setJySm(String jySm) {
		this.jySm = jySm;
	}

	public void setLinkaddress(String linkaddress) {
		// Stored as given with no trimming, like the other contact fields, so leading or trailing
		// spaces survive into getParams.
		this.linkaddress = linkaddress;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}

	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	public void setLogisModelId(Integer logisModelId) {
		this.logisModelId = logisModelId;
	}

	public void setLogisVolume(String logisVolume) {
		this.logisVolume = logisVolume;
	}

	public void setLogisWeight(String logisWeight) {
		this.logisWeight = logisWeight;
	}

	public void setLookCount(String lookCount) {
		this.lookCount = lookCount;
	}

	public void setManufacturerId(Integer manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	public void setPaymentMethod(List<PaymentMethod> paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setProType(Short proType) {
		this.proType = proType;
	}

	public void setProdRatings(List<ProdRating> prodRatings) {
		this.prodRatings = prodRatings;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode == null ? null : productCode.trim();
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public void setProductMedias(List<String[]> productMedias) {
		this.productMedias = productMedias;
	}

	public void setProductName(String productName) {
		// The trimmed name is what getParams sends, so "  Tea  " becomes "Tea" there too.
		this.productName = productName == null ? null : productName.trim();
	}

	public void setProductTypes(List<ProductTypeGmBean> productTypes) {
		this.productTypes = productTypes;
	}

	public void setProductTypesJg(
			Map<String, ProductTypePriceBean> productTypesJg) {
		this.productTypesJg = productTypesJg;
	}

	public void setPromotionMsg(List<String> promotionMsg) {
		this.promotionMsg = promotionMsg;
	}

	public void setPromotionPrice(Double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setPromotionSjProdBeans(
			List<PromotionSjProdBean> promotionSjProdBeans) {
		this.promotionSjProdBeans = promotionSjProdBeans;
	}

	public void setProviderId(Integer providerId) {
		this.providerId = providerId;
	}

	public void setPsfs(OrderItemBean psfs) {
		this.psfs = psfs;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setQtProduct(List<Product> qtProduct) {
		this.qtProduct = qtProduct;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setRegionPath(String regionPath) {
		this.regionPath = regionPath;
	}

	public void setSaleStatus(Short saleStatus) {
		this.saleStatus = saleStatus;
	}

	public void setSellerAdr(String sellerAdr) {
		this.sellerAdr = sellerAdr;
	}

	public void setSellerCpSl(Integer sellerCpSl) {
		this.sellerCpSl = sellerCpSl;
	}

	public void setSellerFwPf(Integer sellerFwPf) {
		this.sellerFwPf = sellerFwPf;
	}

	public void setSellerHeadquartersId(Integer sellerHeadquartersId) {
		this.sellerHeadquartersId = sellerHeadquartersId;
	}

	public void setSellerKdPf(Integer sellerKdPf) {
		this.sellerKdPf = sellerKdPf;
	}

	public void setSellerLevel(Short sellerLevel) {
		this.sellerLevel = sellerLevel;
	}

	public void setSellerLogo(String sellerLogo) {
		this.sellerLogo = sellerLogo;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setSellerScRs(Integer sellerScRs) {
		this.sellerScRs = sellerScRs;
	}

	public void setSellerSpPf(Integer sellerSpPf) {
		this.sellerSpPf = sellerSpPf;
	}

	public void setSellerTel(String sellerTel) {
		this.sellerTel = sellerTel;
	}

	public void setSellersId(Integer sellersId) {
		this.sellersId = sellersId;
	}

	@Override
	public void setServiceId(Long serviceId) {

	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc == null ? null : shortDesc.trim();
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStockQty(Integer stockQty) {
		this.stockQty = stockQty;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath == null ? null : templatePath.trim();
	}

}
