/*
 * Handles region lookups: listRegions and listSubRegions fetch from the server, while loadRegion
 * reads only the local regionDao. init must run first, since it assigns both regionDao and
 * sysConfig. listRegions scopes its request by the stored country region path.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.RegionDao;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 国家地区远程调用REST接口
 */
public class RegionRequest extends AbstractRequest<Region> implements RegionApi {

	private RegionDao regionDao = null;

	public RegionRequest(String cacheName) {
		this.cacheName = cacheName;
		this.listType = new TypeToken<List<Region>>() {
		}.getType();
		this.beanClass = Region.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		this.regionDao = (RegionDao) DaoFactory.selectDao(cacheName, context);
		this.dao = regionDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void listRegions(Context context, Handler handler, ArrayList<Region> regions) {
		String countryRegionPath = sysConfig.getCountryRegionPath();
		// Without a saved path, the request falls back to Constants.platform.
		if (null == countryRegionPath) {
			countryRegionPath = Constants.platform;
		}
		String url = "http://api.shop.example/mobilePhone/global/getRegions?reqFrom=2"
				+ "&countryRegionPath=" + countryRegionPath;
		// The fourth argument is a new, empty raw ArrayList.
		loadList(url, handler, regions, new ArrayList());
	}

	@Override
	public void listSubRegions(Context context, Handler handler, String regionId) {
		String url = "http://api.shop.example/mobilePhone/global/getSubRegions?reqFrom=2"
				+ "&regionId=" + regionId;
		// Cached load where both trailing arguments are null.
		loadListCached(url, handler, null, null);
	}

	@Override
	public Region loadRegion(String regionPath) {
		Region region = null;
		// Matches on regionPath equality; when several rows match, the first one wins, and when
		// none match the method returns null.
		List<Region> datas = regionDao.findAll2("regionPath", "=", regionPath);
		if (datas != null && datas.size() > 0) {
			region = datas.get(0);
		}
		return region;
	}
}
