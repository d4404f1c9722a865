/*
 * Binds the shared BaseDaoImpl operations to SellersCheckData rows, with sellersCheckDataId as the
 * column saveOrUpdateAll matches service ids against.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.SellersCheckDataDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.SellersCheckData;

public class SellersCheckDataDaoImpl extends BaseDaoImpl<SellersCheckData> implements SellersCheckDataDao {

    public SellersCheckDataDaoImpl(){
		this.entityClass=SellersCheckData.class;
		this.idColumnName="sellersCheckDataId";
	}
	
}
