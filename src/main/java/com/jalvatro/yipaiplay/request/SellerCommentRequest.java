/*
 * Seller comment calls: loadSellerComments and loadSellerComment build GET URLs that carry the
 * logged-in user id under skyiw and go through loadCached, while pageSellerComments fetches one
 * page through loadListPage. init assigns sysConfig, which the first two read, so it must run
 * first.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.SellerCommentApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * @description 卖家评论信息REST远程服务调用接口
 */
public class SellerCommentRequest extends AbstractRequest<SellerComment> implements SellerCommentApi {

	public SellerCommentRequest(String cacheName) {
		this.cacheName = cacheName;
		this.listType = new TypeToken<List<SellerComment>>() {
		}.getType();
		this.beanClass = SellerComment.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void loadSellerComments(Handler handler, Integer sellersId, String type) {
		String url = "http://api.shop.example/mobilePhone/sellerIndex/getSellerComment?reqFrom=2"
				+ "&skyiw=" + sysConfig.getLoginUserId() + "&objectId=" + sellersId.toString() + "&type=" + type;
		loadCached(url, handler);
	}

	/**
	 * @description 取得店铺关联的评语
	 */
	@Override
	public void loadSellerComment(Handler handler, String sellersId) {
		StringBuilder url = new StringBuilder();
		// Uses the getMySellerComment endpoint, keyed by a string sellersId rather than objectId.
		url.append("http://api.shop.example/mobilePhone/sellerIndex/getMySellerComment").append("?reqFrom=")
				.append("2").append("&skyiw=").append(sysConfig.getLoginUserId()).append("&sellersId=")
				.append(sellersId);
		loadCached(url.toString(), handler);
	}

	@Override
	public void pageSellerComments(Handler handler, List<SellerComment> comment, String sellersId, Integer pageId) {
		String url = "http://api.shop.example/mobilePhone/sellerIndex/getSellerComments?reqFrom=2"
				+ "&sellersId=" + sellersId + "&pageId=" + pageId.toString();
		loadListPage(url, handler, comment, pageId);
	}
}
