package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;
import com.jalvatro.yipaiplay.dao.entity.Product;

import java.math.BigDecimal;
import java.util.Map;

/**
 * One product line of an order (OrderSales.getOrderItems). itemStatus 5 means already commented;
 * isSaved 1 means a promotion saved saveTotal on this line.
 */
public class OrderItem extends BaseBean {
	private static final long serialVersionUID = 1L;

	private Integer orderItemId;

	private Integer productId;

	private Product product;

	private Integer quantity;

	private BigDecimal price;

	private BigDecimal discountPrice;

	private BigDecimal itemTotal;

	private BigDecimal saveTotal;

	private Short isSaved;

	private Integer itemStatus;

	/**
	 * Returns null: an order item is never sent as request parameters.
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}

	/**
	 * Always null, and setServiceId below drops its argument.
	 */
	@Override
	public Long getServiceId() {
		return null;
	}

	@Override
	public void setServiceId(Long serviceId) {
	}

	public Integer getOrderItemId() {
		return orderItemId;
	}

	public Integer getProductId() {
		return productId;
	}

	public Product getProduct() {
		return product;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public BigDecimal getItemTotal() {
		return itemTotal;
	}

	public BigDecimal getSaveTotal() {
		return saveTotal;
	}

	public Short getIsSaved() {
		return isSaved;
	}

	public Integer getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(Integer itemStatus) {
		this.itemStatus = itemStatus;
	}
}
