package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.GiftCertificate;

/**
 * 礼品券获取
 */
public interface GiftCertificateApi extends BaseApi<GiftCertificate>{

    /**
     * 获取礼品券
     * @param handler
     * @param idStr
     * @param code
     */
    void loadGiftCertificate(Handler handler, Integer idStr, String code);
}
