/*
 * Builds product-rating query URLs and passes them to loadListPage. listRatings fetches the
 * logged-in user's ratings for one product and order item, with no page number. pageRatings
 * fetches one page of a product's ratings. init assigns sysConfig, which listRatings reads.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.ProdRatingApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * @description 商品评价远程REST调用接口
 */
public class ProdRatingRequest extends AbstractRequest<ProdRating> implements ProdRatingApi {

	public ProdRatingRequest(String cacheName) {
		this.cacheName = cacheName;
		this.listType = new TypeToken<List<ProdRating>>() {
		}.getType();
		this.beanClass = ProdRating.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void listRatings(Handler handler, Integer productId, String orderSalesItemId, List<ProdRating> rList) {
		StringBuffer apiUrl = new StringBuffer("http://api.shop.example/mobilePhone/product/getItemProdRatings")
				.append("?reqFrom=").append("2").append("&appUserId=").append(sysConfig.getLoginUserId())
				.append("&productId=").append(productId.toString()).append("&orderItemId=").append(orderSalesItemId);
		// The null page argument marks this call as unpaged.
		loadListPage(apiUrl.toString(), handler, rList, null);
	}

	@Override
	public void pageRatings(Handler handler, List<ProdRating> prodRatings, Integer pageId, Integer productId) {
		StringBuffer apiUrl = new StringBuffer("http://api.shop.example/mobilePhone/product/getProdRatings")
				.append("?reqFrom=").append("2")
				.append("&productId=").append(productId).append("&pageId=").append(pageId);
		loadListPage(apiUrl.toString(), handler, prodRatings, pageId);
	}
}
