package com.jalvatro.yipaiplay.api;

import com.jalvatro.yipaiplay.dao.entity.SellersCheckData;

/**
 * 商户检查API
 */
public interface SellersCheckDataApi extends BaseApi<SellersCheckData>{
}
