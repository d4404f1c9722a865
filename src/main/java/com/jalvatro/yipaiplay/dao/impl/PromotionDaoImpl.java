/*
 * Binds the shared BaseDaoImpl operations to Promotion rows, matching service ids in
 * saveOrUpdateAll against the promotionId column.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.PromotionDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.Promotion;

public class PromotionDaoImpl extends BaseDaoImpl<Promotion> implements PromotionDao{
    public PromotionDaoImpl() {
		this.entityClass=Promotion.class;
		this.idColumnName="promotionId";
	}
	
}
