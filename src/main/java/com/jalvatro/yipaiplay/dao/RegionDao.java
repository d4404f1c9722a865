/*
 * Declares Region record access using only the shared BaseDao operations.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.Region;

public interface RegionDao extends BaseDao<Region>{
}
