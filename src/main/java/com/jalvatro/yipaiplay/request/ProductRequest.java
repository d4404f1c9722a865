/*
 * Makes product calls to the shop server. loadProduct goes through loadCached and
 * listSellerProducts through loadListPage. rateProduct either uploads image files together with
 * the rating or posts the rating alone. init fills productDao, the inherited dao and sysConfig;
 * rateProduct reads the user id from sysConfig, so init must come first.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvatro.yipaiplay.api.ProductApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.UploadRequest;
import com.jalvatro.yipaiplay.dao.ProductDao;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ProductRequest extends AbstractRequest<Product> implements ProductApi {

	private ProductDao productDao = null;
	private int pageSize = 10;

	public ProductRequest(String cacheName) {
		this.cacheName = cacheName;
		this.listType = new TypeToken<List<Product>>() {
		}.getType();
		this.beanClass = Product.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		productDao = (ProductDao) DaoFactory.selectDao(cacheName, context);
		dao = productDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	/**
	 * @description 调用REST接口在服务器端读取数据信息
	 * @param handler
	 * @param productId
	 */
	@Override
	public void loadProduct(Handler handler, String productId) {
		String url = "http://api.shop.example/mobilePhone/product/getProduct?reqFrom=2"
				+ "&productId=" + productId;
		loadCached(url, handler);
	}

	@Override
	public void listSellerProducts(Handler handler, String sellersId, Integer pageId) {
		String url = "http://api.shop.example/mobilePhone/product/getSellerProducts?reqFrom=2"
				+ "&sellersId=" + sellersId + "&pageId=" + pageId;
		// Passes no list for loadListPage to fill.
		loadListPage(url, handler, null, pageId);
	}

	/**
	 * @description 评价商品
	 * @param prodRating
	 * @param files
	 * @param handler
	 */
	@Override
	public void rateProduct(ProdRating prodRating, List<String> files, final Handler handler) {
		String url = null;
		// The user id is added to the map returned by getParams, and that map becomes the request
		// body on both paths.
		Map<String, String> params = prodRating.getParams();
		params.put("sfsadf", sysConfig.getLoginUserId());
		// Only a non-empty file list takes the multipart path; a null or empty list goes to the
		// no-file endpoint.
		if (files != null && files.size() > 0) {
			url = "http://api.shop.example/mobilePhone/sale/productRating?reqFrom=2";
			// Files are sent under the form field "uploadFile"; the outcome is turned into a
			// status on the handler.
			UploadRequest.uploadFiles(context, files, url, params, "uploadFile", new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError errorInfo) {
					errorInfo.printStackTrace();
					// Any upload error reports status 0.
					sendStatus(0, handler);
				}
			}, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// Only the exact body "1" counts as success; anything else, null included,
					// reports 0.
					if (response != null && response.equals("1")) {
						sendStatus(1, handler);
					} else {
						sendStatus(0, handler);
					}
				}
			});
		} else {
			url = "http://api.shop.example/mobilePhone/sale/productRatingNoFile?reqFrom=2";
			postMapString(params, url, handler);
		}
	}
}
