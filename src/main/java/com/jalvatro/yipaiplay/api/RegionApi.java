package com.jalvatro.yipaiplay.api;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Region;

import java.util.ArrayList;

/**
 * Region获取
 */
public interface RegionApi extends BaseApi<Region> {

    /**
     * 指定Region获取
     * @param type
     * @return
     */
    Region loadRegion(String type);

    /**
     * 指定Region获取
     * @param context
     * @param handler
     * @param regionId
     */
    void listSubRegions(Context context, Handler handler, String regionId);

    /**
     * 所有Regions
     * @param context
     * @param handler
     * @param list
     */
    void listRegions(Context context, Handler handler, ArrayList<Region> list);
}
