/*
 * Declares MessageBean access: messages of a special type, a capped unread total, and clearAll,
 * which drops the stored message tables.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;

import java.util.List;

public interface MessageBeanDao extends BaseDao<MessageBean> {
	/**
	 * 获取特殊消息
	 * @return
	 */
	public List<MessageBean> findSpecialMessages();
	/**
	 * 获取未读消息数量
	 * @return
	 */
	public int getUnreadCount();
	
	public void clearAll();
}
