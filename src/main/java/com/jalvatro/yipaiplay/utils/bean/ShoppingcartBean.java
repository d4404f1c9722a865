/*
 * Holds one shopping cart: its id, item count, last update time, currency symbol and the cart's
 * items grouped into lists under String keys. The grouping map keeps insertion order. Setting the
 * currency also updates a process-wide static value.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ShoppingcartBean implements Serializable {

	private String currencyFh;

	/**
	 * Stored as given; nothing here derives it from the grouped item lists, so callers must keep
	 * the two in step.
	 */
	private Integer itemsCount;


	/**
	 * LinkedHashMap, so groups iterate in the order they were put. It stays null until
	 * setSellerItemsBean is called, and the getter hands back this same map.
	 */
	private LinkedHashMap<String,List<ShoppingcartItemBean>> sellerItemsBean=null;

	private Integer shoppingCartId;

	private Date updateTime;


	public String getCurrencyFh() {
		return currencyFh;
	}

	public Integer getItemsCount() {
		return itemsCount;
	}

	public LinkedHashMap<String, List<ShoppingcartItemBean>> getSellerItemsBean() {
		return sellerItemsBean;
	}

	

	public Integer getShoppingCartId() {
		return shoppingCartId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setCurrencyFh(String currencyFh) {
		this.currencyFh = currencyFh;
		// Overwrites the static Constants.currencySymbol, so the last cart to set its currency
		// decides that value for every reader.
		Constants.currencySymbol= currencyFh;
	}

	public void setItemsCount(Integer itemsCount) {
		this.itemsCount = itemsCount;
	}

	public void setSellerItemsBean(LinkedHashMap<String, List<ShoppingcartItemBean>> sellerItemsBean) {
		this.sellerItemsBean = sellerItemsBean;
	}

	public void setShoppingCartId(Integer shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

}
