package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.UserBean;

/**
 * 消息中心数据访问层
 *
 */
public interface UserBeanDao extends BaseDao<UserBean> {
	
}
