/*
 * Declares ZpJob record access using only the shared BaseDao operations.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;

public interface ZpJobDao extends BaseDao<ZpJob> {
}
