/*
 * Holds one product type option as four values, all stored and returned exactly as given, with no
 * trimming or defaults, so any unset value reads as null.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class ProductTypeGmBean implements Serializable {

	private String onCheckTypeValues;

	private Long productTypeId;

	private String typeName;

	private String typeValues;

	/**
	 * Both this and typeValues are plain strings; the bean never parses or checks them.
	 */
	public String getOnCheckTypeValues() {
		return onCheckTypeValues;
	}

	public Long getProductTypeId() {
		return productTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeValues() {
		return typeValues;
	}

	public void setOnCheckTypeValues(String onCheckTypeValues) {
		this.onCheckTypeValues = onCheckTypeValues;
	}

	public void setProductTypeId(Long productTypeId) {
		this.productTypeId = productTypeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeValues(String typeValues) {
		this.typeValues = typeValues;
	}

}
