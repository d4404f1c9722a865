package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;

/**广告
 *
 */
public interface AdvertisementDao extends BaseDao<Advertisement> {
	
}
