/*
 * Binds the shared BaseDaoImpl operations to Product rows, matching service ids in saveOrUpdateAll
 * against productId.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.ProductDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.Product;

public class ProductDaoImpl extends BaseDaoImpl<Product> implements ProductDao {
	public ProductDaoImpl() {
		this.entityClass=Product.class;
		this.idColumnName="productId";
	}

}
