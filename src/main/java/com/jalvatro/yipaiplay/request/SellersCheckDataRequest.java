/*
 * Sets up SellersCheckData parsing. In init it looks up the DAO by cacheName from DaoFactory,
 * stores it in both its own field and the inherited dao, and assigns sysConfig; it adds no request
 * methods of its own.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;

import com.jalvatro.yipaiplay.api.SellersCheckDataApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.SellersCheckDataDao;
import com.jalvatro.yipaiplay.dao.entity.SellersCheckData;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * @description 店铺资质信息远程REST服务调用
 */
public class SellersCheckDataRequest extends AbstractRequest<SellersCheckData> implements SellersCheckDataApi {

	private SellersCheckDataDao sellersCheckDataDao = null;

	public SellersCheckDataRequest(String cacheName) {
		this.cacheName = cacheName;
		// The TypeToken subclass keeps the List<SellersCheckData> element type that erasure would
		// drop.
		this.listType = new TypeToken<List<SellersCheckData>>() {
		}.getType();
		this.beanClass = SellersCheckData.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		sellersCheckDataDao = (SellersCheckDataDao) DaoFactory.selectDao(cacheName, context);
		this.dao = sellersCheckDataDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}
}
