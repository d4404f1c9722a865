package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.UserAddress;

/**
 * 用户地址
 */
public interface UserAddressApi extends BaseApi<UserAddress> {

    /**
     * 地址的加载
     * @param handler
     */
    void loadAddresses(Handler handler);

    /**
     * 地址保存
     * @param handler
     * @param address
     */
    void saveAddress(Handler handler, UserAddress address);
}
