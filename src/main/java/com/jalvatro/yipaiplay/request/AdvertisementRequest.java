/*
 * Wires the advertisement data type into the shared request base: the constructor records the
 * cache name and the Gson list and element types, and init must follow it to bind the DAO selected
 * by that cache name and the system configuration.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;

import com.jalvatro.yipaiplay.api.AdvertisementApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.AdvertisementDao;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AdvertisementRequest extends AbstractRequest<Advertisement> implements
        AdvertisementApi {
    private AdvertisementDao advertisementDao = null;

    public AdvertisementRequest(String daoName) {
        this.cacheName = daoName;
        // The anonymous TypeToken subclass keeps the generic List<Advertisement> type at runtime
        // so Gson can build typed lists.
        this.listType = new TypeToken<List<Advertisement>>() {
        }.getType();
        this.beanClass = Advertisement.class;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.advertisementDao = (AdvertisementDao) DaoFactory.selectDao(
                this.cacheName, context);
        dao = advertisementDao;
        this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig",
                context);
    }

}
