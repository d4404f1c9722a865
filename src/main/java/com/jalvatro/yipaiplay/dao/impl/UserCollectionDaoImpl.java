/*
 * Binds the shared BaseDaoImpl operations to UserCollection rows, with userCollectionId as the
 * column saveOrUpdateAll matches service ids against.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.UserCollectionDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.UserCollection;

public class UserCollectionDaoImpl extends BaseDaoImpl<UserCollection> implements UserCollectionDao {

    public UserCollectionDaoImpl() {
        this.entityClass=UserCollection.class;
        this.idColumnName = "userCollectionId";
    }
}
