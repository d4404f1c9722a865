/*
 * Binds the shared BaseDaoImpl operations to Advertisement rows, with advertisementid as the
 * column saveOrUpdateAll matches service ids against.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.AdvertisementDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;

public class AdvertisementDaoImpl extends BaseDaoImpl<Advertisement> implements AdvertisementDao {
    public AdvertisementDaoImpl() {
        this.entityClass=Advertisement.class;
        this.idColumnName = "advertisementid";
    }

}
