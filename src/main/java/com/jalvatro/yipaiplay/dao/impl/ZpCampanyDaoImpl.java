/*
 * Binds the shared BaseDaoImpl operations to ZpCampany rows, matching service ids in
 * saveOrUpdateAll against the zpCampanyId column.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.ZpCampanyDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.ZpCampany;

public class ZpCampanyDaoImpl extends BaseDaoImpl<ZpCampany> implements ZpCampanyDao {

    public ZpCampanyDaoImpl(){
        this.entityClass=ZpCampany.class;
        this.idColumnName="zpCampanyId";
    }

}
