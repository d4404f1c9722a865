/*
 * Declares Messages record access using only the shared BaseDao operations.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.Messages;

public interface MessagesDao extends BaseDao<Messages>{
}
