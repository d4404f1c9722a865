package com.jalvatro.yipaiplay.api;

import com.jalvatro.yipaiplay.dao.entity.ZpCampany;

/**
 * 公司API
 */
public interface CampanyApi extends BaseApi<ZpCampany>{
}
