/*
 * Binds BaseDaoImpl to UserBean rows. saveOrUpdateAll matches service ids against the id column,
 * and init only passes the context to the base class to open the database.
 */
package com.jalvatro.yipaiplay.dao.impl;

import android.content.Context;

import com.jalvatro.yipaiplay.dao.UserBeanDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.UserBean;

/**
 * 消息中心
 *
 */
public class UserBeanDaoImpl extends BaseDaoImpl<UserBean> implements UserBeanDao {
    public UserBeanDaoImpl() {
        this.entityClass=UserBean.class;
        this.idColumnName = "id";
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

}
