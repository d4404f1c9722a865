package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.PromotionType;

/**
 * 定义广告类型的接口
 *
 */
public interface PromotionTypeDao extends BaseDao<PromotionType> {
	
}
