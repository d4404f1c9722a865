/*
 * Fetches a seller's product categories: loadSellerCategory puts sellersId in the query string and
 * hands the URL to loadListPage with no list or page number. init assigns sysConfig after base
 * setup, though the request built here does not read it.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.SellerCategoryApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.SellerCategory;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * @description 商家分类远程REST调用接口
 */
public class SellerCategoryRequest extends AbstractRequest<SellerCategory> implements SellerCategoryApi {
	public SellerCategoryRequest(String cacheName) {
		this.cacheName = cacheName;
		this.listType = new TypeToken<List<SellerCategory>>() {
		}.getType();
		this.beanClass = SellerCategory.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void loadSellerCategory(Handler handler, String sellersId) {
		String url = "http://api.shop.example/mobilePhone/product/getSellerCategorys?reqFrom=2"
				+ "&sellersId=" + sellersId;
		// Both null: there is no list to fill and no page.
		loadListPage(url, handler, null, null);
	}
}
