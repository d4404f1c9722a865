package com.jalvatro.yipaiplay.api;

import com.jalvatro.yipaiplay.dao.entity.PromotionType;

/**
 * 促销类型
 */
public interface PromotionTypeApi extends BaseApi<PromotionType> {
}
