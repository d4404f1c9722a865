/*
 * Sets up PromotionType parsing and, in init, a PromotionTypeDaoImpl that is built and initialised
 * here rather than taken from DaoFactory, along with sysConfig; it adds no request methods of its
 * own.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;

import com.jalvatro.yipaiplay.api.PromotionTypeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.PromotionTypeDao;
import com.jalvatro.yipaiplay.dao.entity.PromotionType;
import com.jalvatro.yipaiplay.dao.impl.PromotionTypeDaoImpl;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * @description 活动远程REST服务接口
 */
public class PromotionTypeRequest extends AbstractRequest<PromotionType> implements PromotionTypeApi {

	private PromotionTypeDao promotionTypeDao = null;

	public PromotionTypeRequest(String cacheName) {
		this.cacheName = cacheName;
		// The TypeToken subclass keeps the List<PromotionType> element type that erasure would
		// drop.
		this.listType = new TypeToken<List<PromotionType>>() {
		}.getType();
		this.beanClass = PromotionType.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		promotionTypeDao = new PromotionTypeDaoImpl();
		promotionTypeDao.init(context);
		this.dao = promotionTypeDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}
}
