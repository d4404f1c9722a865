/*
 * Binds the shared BaseDaoImpl operations to PromotionType rows, matching service ids in
 * saveOrUpdateAll against the promotionTypeId column.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.PromotionTypeDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.PromotionType;

public class PromotionTypeDaoImpl extends BaseDaoImpl<PromotionType> implements
		PromotionTypeDao {

	public PromotionTypeDaoImpl() {
		this.entityClass=PromotionType.class;
		this.idColumnName="promotionTypeId";
	}

}
