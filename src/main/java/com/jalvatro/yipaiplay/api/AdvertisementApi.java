package com.jalvatro.yipaiplay.api;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;

/**
 * 广告设置
 */
public interface AdvertisementApi extends BaseApi<Advertisement>{

}
