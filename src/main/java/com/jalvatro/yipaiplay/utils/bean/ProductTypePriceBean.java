/*
 * Holds one priced type combination of a product: an id, a price, a second price named cxprice, an
 * image URL and the combination with its count. Price and count read as zero when unset, while the
 * others can be null.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class ProductTypePriceBean implements Serializable {

	private Double cxprice;
	private String mediaUrl;
	private Double price;
	private Long productTypePriceId;
	private String zuhe;
	private Integer zuheSl;

	public Double getCxprice() {
		return cxprice;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public Double getPrice() {
		// The conditional promotes 0 to double, so an unset price reads as 0.0, boxed back to a
		// Double.
		return price!=null?price:0;
	}

	public Long getProductTypePriceId() {
		return productTypePriceId;
	}

	public String getZuhe() {
		return zuhe;
	}

	public Integer getZuheSl() {
		// An unset count reads as 0; cxprice has no such default and can be null.
		return zuheSl!=null?zuheSl:0;
	}

	public void setCxprice(Double cxprice) {
		this.cxprice = cxprice;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setProductTypePriceId(Long productTypePriceId) {
		this.productTypePriceId = productTypePriceId;
	}

	public void setZuhe(String zuhe) {
		this.zuhe = zuhe;
	}

	public void setZuheSl(Integer zuheSl) {
		this.zuheSl = zuheSl;
	}
}
