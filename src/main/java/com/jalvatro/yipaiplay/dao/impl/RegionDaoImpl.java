/*
 * Binds the shared BaseDaoImpl operations to Region rows, matching service ids in saveOrUpdateAll
 * against regionId.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.RegionDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.Region;

public class RegionDaoImpl  extends BaseDaoImpl<Region> implements RegionDao{

    public RegionDaoImpl(){
		this.entityClass=Region.class;
		this.idColumnName="regionId";
	}
	
}
