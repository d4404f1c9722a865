/*
 * Declares Sellers record access using only the shared BaseDao operations.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.Sellers;

public interface SellersDao extends BaseDao<Sellers> {

}
