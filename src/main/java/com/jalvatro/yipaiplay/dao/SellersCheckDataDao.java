/*
 * Declares SellersCheckData record access using only the shared BaseDao operations.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.SellersCheckData;

public interface SellersCheckDataDao extends BaseDao<SellersCheckData> {
}
