/*
 * Binds the shared BaseDaoImpl operations to Sellers rows, matching service ids in saveOrUpdateAll
 * against sellersId.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.SellersDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.Sellers;

public class SellersDaoImpl extends BaseDaoImpl<Sellers> implements SellersDao {

    public SellersDaoImpl(){
		this.entityClass=Sellers.class;
		this.idColumnName="sellersId";
	}
}
