/*
 * Loads company records through the inherited request helpers. The constructor sets the cache name
 * and the Gson types used to parse a single item or a list. init must run before any request,
 * because it binds the DAO picked by that cache name and the shared SysConfig model.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;

import com.jalvatro.yipaiplay.api.CampanyApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.ZpCampanyDao;
import com.jalvatro.yipaiplay.dao.entity.ZpCampany;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.List;

public class CampanyService extends AbstractRequest<ZpCampany> implements CampanyApi{

	private ZpCampanyDao campanyDao = null;
	
	public CampanyService(String cacheName) {
		super();
		this.cacheName = cacheName;
		listType = new com.google.gson.reflect.TypeToken<List<ZpCampany>>() {
		}.getType();
		beanClass = ZpCampany.class;
	}
	
	@Override
	public void init(Context context) {
		super.init(context);
		campanyDao = (ZpCampanyDao)DaoFactory.selectDao(cacheName, context);
		dao = campanyDao;
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}
}
