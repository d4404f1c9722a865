package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.Promotion;

/**
 * 广告信息
 * 
 *
 */
public interface PromotionDao extends BaseDao<Promotion>{
}
