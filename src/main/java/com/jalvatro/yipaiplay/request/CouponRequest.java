/*
 * Fetches the logged-in user's coupon from one seller as a single Coupon bean and delivers it to a
 * Handler through loadCached.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.CouponApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.Coupon;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CouponRequest extends AbstractRequest<Coupon> implements
		CouponApi {

	public CouponRequest(String cacheName) {
		this.cacheName = cacheName;
		listType = new TypeToken<List<Coupon>>() {
		}.getType();
		beanClass = Coupon.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		// Only sysConfig is set. loadCached never saves, so no dao is needed, but it does stamp
		// the URL through sysConfig.
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void loadCoupon(Handler hsHandler, Integer sellerId) {
		String baseURL = "http://server.example/mobilePhone/sale/getMyCouponFromSeller?reqFrom=2&msd6h="
				+ sysConfig.getLoginUserId();
		String URL = baseURL + "&sellersId=" + sellerId;
		loadCached(URL, hsHandler);
	}
}
