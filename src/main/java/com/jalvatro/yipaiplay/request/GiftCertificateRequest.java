/*
 * Fetches a page of the logged-in user's gift certificates with a form request and returns the
 * parsed GiftCertificate list to the Handler via sendResult.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.GiftCertificateApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.GiftCertificate;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftCertificateRequest extends
AbstractRequest<GiftCertificate> implements GiftCertificateApi {
	
	public GiftCertificateRequest(String cacheName){
		this.cacheName = cacheName;
		listType = new TypeToken<List<GiftCertificate>>() {
		}.getType();
		beanClass = GiftCertificate.class;
	}
	
	@Override
	public void init(Context context){
		super.init(context);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void loadGiftCertificate(Handler hsHandler, Integer current, String status) {
		String baseURL = "http://server.example/mobilePhone/promotion/getMyGiftCertificate?reqFrom=2";
		Map<String,String> params = new HashMap<String,String>();
		params.put("sfsids",sysConfig.getLoginUserId());
		// current and status are optional filters, sent only when non-null; the user id under
		// sfsids is always sent.
		if(current!=null){
			params.put("current",current.toString());
		}
		if(status!=null){
			params.put("status",status);
		}
		// With null allData and a null page, fetchListWithParams neither pre-fills nor stores
		// rows. The list goes out as a result payload, and an empty body gives status 1.
		postListMap(baseURL, params, hsHandler, null, null);
	}
}
