/*
 * Places coupon orders: orderCoupon posts the user id and promotion id as a form map through
 * postMapString and replies on the handler. init builds its DAO directly as PromotionDaoImpl
 * rather than through DaoFactory, initialises it with the context, then stores it as the inherited
 * dao; sysConfig still comes from DaoFactory.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.PromotionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.PromotionDao;
import com.jalvatro.yipaiplay.dao.entity.Promotion;
import com.jalvatro.yipaiplay.dao.impl.PromotionDaoImpl;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description 优惠券远程REST服务接口
 */
public class PromotionRequest extends AbstractRequest<Promotion> implements PromotionApi {

	private PromotionDao promotionDao = null;

	public PromotionRequest(String cacheName) {
		this.cacheName = cacheName;
		this.listType = new TypeToken<List<Promotion>>() {
		}.getType();
		this.beanClass = Promotion.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		promotionDao = new PromotionDaoImpl();
		// The DAO gets the context before it is stored in dao.
		promotionDao.init(context);
		dao = promotionDao;
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void orderCoupon(Handler handler, Integer promotionId) {
		String url = "http://api.shop.example/mobilePhone/promotion/orderCoupon?reqFrom=2";
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("sfsids", sysConfig.getLoginUserId());
		// toString throws NullPointerException on a null promotionId.
		requestData.put("promotionId", promotionId.toString());
		postMapString(requestData, url, handler);
	}

}
