/*
 * Builds seller calls to the mobile API and passes results back to the caller's Handler. Detail
 * and list lookups go through the cached loaders inherited from AbstractRequest. Redeem, order,
 * search, index and comment calls go straight to the Volley requestQueue and send the raw string,
 * a parsed object, or status 0 on a network error. init must run before most methods, since they
 * read the login user id, region or category from the SysConfig model it binds. Latitude and
 * longitude are added only when Constants.latitude is set.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.ApiFormRequest;
import com.jalvatro.yipaiplay.api.http.UploadRequest;
import com.jalvatro.yipaiplay.dao.SellersDao;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.SellersIndexBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerService extends AbstractRequest<Sellers> implements
		SellersApi {
	private SellersDao sellerDao = null;

	/**
	 * The anonymous TypeToken keeps List<Sellers> as a runtime Type, so the inherited list loaders
	 * can parse JSON arrays into Sellers despite generic erasure.
	 */
	public SellerService(String cacheName) {
		super();
		this.cacheName = cacheName;
		listType = new com.google.gson.reflect.TypeToken<List<Sellers>>() {
		}.getType();
		beanClass = Sellers.class;
	}

	/**
	 * sysConfig is unset until this runs. The DAO is chosen by the cache name given to the
	 * constructor and is also stored in the inherited dao field.
	 */
	@Override
	public void init(Context context) {
		super.init(context);
		sellerDao = (SellersDao) DaoFactory.selectDao(cacheName, context);
		dao = sellerDao;
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void loadSeller(Handler handler, String id) {
		String url = "http://api.service.example/mobilePhone/sellerIndex/getSeller?reqFrom=2&sellersId=";
		url += id;
		// The login user id is appended under skyiw only when someone is logged in, so the URL
		// differs by login state.
		if (sysConfig.getLoginUserId() != null) {
			url += "&skyiw=" + sysConfig.getLoginUserId();
		}
		loadCached(url, handler);

	}

	@Override
	public void listSellers(Handler handler, String categoryPath, int pageId, int isSale, int isFj,
			ArrayList<Sellers> inputList) {
		String url = "http://api.service.example/mobilePhone/sellerIndex/getSellers?reqFrom=2";
		// regionPath comes from sysConfig, not from an argument; a null region or categoryPath is
		// concatenated as the text "null".
		url += "&isSale=" + isSale+"&pageId="+pageId+"&isFj="+isFj+"&regionPath="+sysConfig.getRegionPath();
		url += "&categoryPath="+categoryPath;
		// Longitude is added under the same check as latitude, so both are sent or neither is.
		if (Constants.latitude!=null) {
			url+="&latitude="+Constants.latitude;
			url+="&longitude="+Constants.longitude;
		}
		this.loadListCached(url, handler, inputList,pageId);
	}
	
	/**
	 * Sends a signed GET to the scanning endpoint with doType, numIndex and sellersId, adding
	 * total only when it is non-null. sellersId must not be null, because toString is called on
	 * it. The raw response string goes to the handler, and any Volley error becomes status 0.
	 */
	@Override
	public void redeemScanned(final Handler handler ,String total,String doType,String numIndex,Integer sellersId){
		String url = "http://api.service.example/mobilePhone/sale/scanning?reqFrom=2";
		Map<String,String> inputMap = new HashMap<String,String>();
		inputMap.put("doType", doType);
		inputMap.put("numIndex", numIndex);
		inputMap.put("sellersId", sellersId.toString());
		if (total!=null) {
			inputMap.put("total", total);
		}
		com.android.volley.toolbox.StringRequest request = ApiFormRequest.newSignedGet(url, inputMap,
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						sendString(response, handler);
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, handler);
					}
				});
	requestQueue.add(request);
	}
	
	/**
	 * Unlike the list methods, all filters go in a form map, and the reply is parsed into one
	 * SellersIndexBean rather than a list. categoryPath and keyWords are left out when null;
	 * regionPath, isSale and isFj are put even if null. likeKey carries the login user id when
	 * there is one.
	 */
	@Override
	public void searchSellersByArea(final Handler handler, String keyWords,
			String regionPath, String categoryPath, String isSale, String isFj) {
		String url = "http://api.service.example/mobilePhone/sellerIndex/searchSellersIndexBean?reqFrom=2";

		HashMap<String, String> inputMap = new HashMap<String, String>();
		if (categoryPath != null) {
			inputMap.put("categoryPath", categoryPath);
		}
		inputMap.put("regionPath", regionPath);
		if (keyWords != null) {
			inputMap.put("keyWords", keyWords);
		}
		if (sysConfig.getLoginUserId() != null) {
			inputMap.put("likeKey", sysConfig.getLoginUserId());
		}
		inputMap.put("isSale", isSale);
		inputMap.put("isFj", isFj);
		if (Constants.latitude!=null) {
			inputMap.put("latitude", Constants.latitude);
			inputMap.put("longitude", Constants.longitude);
		}
		com.android.volley.toolbox.StringRequest request = ApiFormRequest.newRequest(url,
				inputMap, new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						SellersIndexBean bean = gsonInstance.fromJson(response, SellersIndexBean.class);
						sendResult(bean, handler);
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, handler);
					}
				}, true);
		requestQueue.add(request);
	}

	/**
	 * Products and certificate numbers are appended to the URL as repeated query parameters, which
	 * a Map<String,String> could not hold. For example, products {"5:2","7:1"} give
	 * &productIdAndCount=5:2&productIdAndCount=7:1. Null entries are skipped, but
	 * productIdAndCount itself must not be null. The remaining fields travel in the signed params
	 * map.
	 */
	@Override
	public void saveOrder(Handler handler, String[] productIdAndCount,
			String notes, String sellersId, String couponNo, Integer integral,
			Integer gold, String[] certificateId) {

		String url = "http://api.service.example/mobilePhone/sale/saveOrderSellerProducts?reqFrom=2";
		for (String p : productIdAndCount) {
			if (p != null) {
				url += "&productIdAndCount=" + p;
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("sellersId", sellersId);
		params.put("sfsadf", sysConfig.getLoginUserId());
		if (couponNo != null) {
			params.put("couponNo", couponNo);
		}
		if (integral != null) {
			params.put("integral", integral.toString());
		}
		if (gold != null) {
			params.put("gold", gold.toString());
		}
		// notes is sent only when non-empty; couponNo, integral and gold are sent only when
		// non-null.
		if (notes!=null&&!notes.equals("")) {
			params.put("notes", notes);
		}
		if (certificateId != null && certificateId.length > 0) {
			for (String id : certificateId) {
				if (id != null) {
					url += "&certificateNo=" + id;
				}
			}
		}

		com.android.volley.toolbox.StringRequest request = ApiFormRequest.newSignedGet(url, params, new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            sendString(response, handler);
                		}
                	}, 
                	new com.android.volley.Response.ErrorListener() {
                                
				@Override
				public void onErrorResponse(VolleyError error) {
					sendStatus(0, handler);
				}
			});
		
		requestQueue.add(request);
	}

	/**
	 * An srId of 0 means the comment targets the seller, sent as sellersId; any other value is
	 * sent as objectId. srId must not be null, because the comparison unboxes it. With at least
	 * one file path, the call is an upload under the field uploadFile; otherwise it is a signed
	 * GET. Both paths parse the reply as SellerComment and send status 0 on failure or a null
	 * parse.
	 */
	@Override
	public void saveSellerComment(SellerComment inputObj,
			List<String> srcPathList, Integer srId, String sellersId, int uid,
			final Handler handler) {
		Map<String, String> output = inputObj.getParams();

		String url = "";
		if (srId != 0) {
			output.put("objectId", srId.toString());
		} else {
			output.put("sellersId", sellersId);
		}
		output.put("type", uid + "");
		output.put("skyiw", sysConfig.getLoginUserId());
		if (srcPathList != null && srcPathList.size() > 0) {// 带有文件的处理
			url = "http://api.service.example/mobilePhone/sellerIndex/sellerCommentFile?reqFrom=2";
			// uploadFiles takes the error listener before the success listener, the reverse of
			// ApiFormRequest's argument order.
			UploadRequest.uploadFiles(context, srcPathList, url, output,
					"uploadFile", new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							sendStatus(0,handler);
						}
					}, new com.android.volley.Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// Gson yields null for an empty body, and that case is reported as
							// status 0 rather than as a result.
							SellerComment result = gson.fromJson(response, SellerComment.class);
							if(result!=null){
								sendResult(result, handler);
							}else{
								sendStatus(0, handler);
							}
						}
					});
		} else {
			url = "http://api.service.example/mobilePhone/sellerIndex/sellerComment?reqFrom=2";
			com.android.volley.toolbox.StringRequest request = ApiFormRequest
					.newSignedGet(url, output,
							new com.android.volley.Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									SellerComment result = gson.fromJson(
											response, SellerComment.class);
									if(result!=null){
										sendResult(result, handler);
									}else{
										sendStatus(0, handler);
									}
								}
							}, new com.android.volley.Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									sendStatus(0, handler);
								}
							});
			requestQueue.add(request);
		}
	}

	/**
	 * Paging, sale and distance flags go in the URL, while keyWords, regionPath and category are
	 * posted in the form map. The category is not an argument here: it is read from global state,
	 * so callers set it before calling.
	 */
	@Override
	public void listSellersByCity(String keyWords, final String regionPath,
			Handler handler, int pageID, int isSale, int isFj,
			ArrayList<Sellers> sendList) {
		String url = "http://api.service.example/mobilePhone/sellerIndex/getSellers?reqFrom=2";
		// Unlike listSellers, no regionPath or categoryPath is put in the URL; they are posted
		// below instead.
		url += "&isSale=" + isSale+"&pageId="+pageID+"&isFj="+isFj;
		
		if (Constants.latitude!=null) {
			url+="&latitude="+Constants.latitude;
			url+="&longitude="+Constants.longitude;
		}
		
		Map<String, String> inputMap = new HashMap<String, String>();
		if (keyWords != null) {
			inputMap.put("keyWords", keyWords);
		}
		if (regionPath != null) {
			inputMap.put("regionPath", regionPath);
		}
		// a search's category is in Constants.searchCategoryPath, the list's in sysConfig
		if (Constants.searchCategoryPath != null) {
			inputMap.put("categoryPath", Constants.searchCategoryPath);
		} else {
			inputMap.put("categoryPath", sysConfig.getCategoryPath());
		}
		if (sysConfig.getLoginUserId() != null) {
			inputMap.put("likeKey", sysConfig.getLoginUserId());
		}
		this.postListMap(url, inputMap, handler, sendList, pageID);
	}

	/**
	 * Builds the same request as listSellersByCity, but categoryPath comes from the argument and
	 * no likeKey is sent. keyWords, regionPath and categoryPath are each left out when null.
	 */
	@Override
	public void listSellersByRegion(String keyWords,
			final String regionPath, final String categoryPath, Handler handler,
			int pageID, int isSale, int isFj, ArrayList<Sellers> sendList) {
		String url = "http://api.service.example/mobilePhone/sellerIndex/getSellers?reqFrom=2";
		url += "&isSale=" + isSale+"&pageId="+pageID+"&isFj="+isFj;
		if (Constants.latitude!=null) {
			url+="&latitude="+Constants.latitude;
			url+="&longitude="+Constants.longitude;
		}
		Map<String, String> inputMap = new HashMap<String, String>();
		if (keyWords != null) {
			inputMap.put("keyWords", keyWords);
		}
		if (regionPath != null) {
			inputMap.put("regionPath", regionPath);
		}
		if (categoryPath != null) {
			inputMap.put("categoryPath", categoryPath);
		}
		this.postListMap(url, inputMap, handler, sendList, pageID);
	}

	/**
	 * Fetches the index bean for one category, sending its id under the lower-case key categoryid.
	 * It passes false as the last newRequest flag, where searchSellersByArea passes true.
	 */
	@Override
	public void loadSellersIndex(Handler handler, String categoryId) {
		String url = "http://api.service.example/mobilePhone/ydJson/index/getSellersIndexBean?reqFrom=2";
		HashMap<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("categoryid", categoryId);
		com.android.volley.toolbox.StringRequest request = ApiFormRequest.newRequest(url,
				inputMap, new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						SellersIndexBean bean = gsonInstance.fromJson(response, SellersIndexBean.class);
						sendResult(bean, handler);
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, handler);
					}
				}, false);
		requestQueue.add(request);
	}
}
