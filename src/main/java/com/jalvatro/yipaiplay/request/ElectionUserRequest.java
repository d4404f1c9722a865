/*
 * Saves, loads and deletes election entries and their data for the logged-in user, and records
 * praise for an entry. The save methods send the item's params plus the user id. When a file path
 * is given they use a multipart upload, otherwise a signed form post, and both return the server's
 * raw reply as a string. The loaders build GET URLs and parse the reply into an ElectionUser bean
 * through fetchElectionUser. The bean is sent with sendResult, and status 0 is sent on an empty,
 * unparsable or failed reply.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.api.ElectionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.ApiRequest;
import com.jalvatro.yipaiplay.api.http.UploadRequest;
import com.jalvatro.yipaiplay.dao.entity.BaseBean;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserList;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Typed on ElectionUserList for listType and beanClass, while the single-entry loaders here parse
 * ElectionUser directly.
 */
public class ElectionUserRequest extends AbstractRequest<ElectionUserList>
		implements ElectionApi {

	public ElectionUserRequest(String cacheName) {
		this.cacheName = cacheName;
		listType = new TypeToken<List<ElectionUserList>>() {
		}.getType();
		beanClass = ElectionUserList.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void saveElectionUser(final Handler hsHandler,
			ElectionUser itemToSave, String uploadFile) {
		String baseURL = "http://server.example/mobilePhone/election/saveElectionUserMsg?reqFrom=2";

		// The map from getParams is changed in place to add the user id, and the same map goes to
		// whichever endpoint is chosen.
		Map<String, String> allProps = itemToSave.getParams();
		allProps.put("uosd8ku", sysConfig.getLoginUserId());
		// A non-empty file path switches to the file endpoint; the upload helper takes the error
		// listener before the success listener.
		if (uploadFile != null && uploadFile.length() > 0) {
			baseURL = "http://server.example/mobilePhone/election/saveElectionUserFile?reqFrom=2";
			UploadRequest.uploadFileToUrl(context, uploadFile, baseURL,
					allProps, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							sendStatus(0, hsHandler);
						}
					}, new Listener<String>() {
						@Override
						public void onResponse(String resultString) {
							sendString(resultString, hsHandler);
						}
					});
		} else {
			// Without a file, a signed post is sent and its raw reply goes to the handler.
			postMapString(allProps, baseURL, hsHandler);
		}

	}

	@Override
	public void saveElectionUserData(final Handler hsHandler,
			ElectionUserData itemToSave, String uploadFile) {
		String baseURL = "http://server.example/mobilePhone/election/saveElectionUserDataMsg?reqFrom=2";
		// Same upload-or-post choice as saveElectionUser, applied to one data item.
		Map<String, String> allProps = itemToSave.getParams();
		allProps.put("uosd8ku", sysConfig.getLoginUserId());
		if (uploadFile != null && uploadFile.length() > 0) {
			baseURL = "http://server.example/mobilePhone/election/saveElectionUserDataFile?reqFrom=2";
			UploadRequest.uploadFileToUrl(context, uploadFile, baseURL,
					allProps, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							sendStatus(0, hsHandler);
						}
					}, new Listener<String>() {
						@Override
						public void onResponse(String resultString) {
							sendString(resultString, hsHandler);
						}
					});
		} else {
			postMapString(allProps, baseURL, hsHandler);
		}
	}

	@Override
	public void loadElectionUser(Handler hsHandler, String electionUserId) {
		String baseURL = "http://server.example/mobilePhone/election/electionUser?reqFrom=2&electionUserId=";
		baseURL = baseURL + electionUserId;
		fetchElectionUser(hsHandler, baseURL);

	}

	/**
	 * Shared by the three loaders: it parses the reply as ElectionUser whatever beanClass is, and
	 * passes false as the cache flag.
	 */
	private void fetchElectionUser(final Handler hsHandler, String url) {
		StringRequest requestt = ApiRequest.newRequest(url, new Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					// An empty body is a failure here, unlike the list loaders, where it counts as
					// success.
					if (result == null || result.equals("")) {
						sendStatus(0, hsHandler);
						return;
					}
					BaseBean thisBean = gson
							.fromJson(result, ElectionUser.class);
					sendResult(thisBean, hsHandler);
				} catch (Exception e) {
					e.printStackTrace();
					sendStatus(0, hsHandler);
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				sendStatus(0, hsHandler);
			}
		}, false);
		requestQueue.add(requestt);
	}

	@Override
	public void loadMyElectionUser(Handler hsHandler, String electionUserId,
			String electionId) {
		String baseURL = "http://server.example/mobilePhone/election/getMyElectionUser?reqFrom=2&uosd8ku="
				+ sysConfig.getLoginUserId() + "&electionId=";
		String url = baseURL + electionId;
		// electionUserId is added only when non-empty; the election id is always appended.
		if(electionUserId != null && electionUserId.length() > 0) {
			url += "&electionUserId=" + electionUserId;
		}
		fetchElectionUser(hsHandler, url);
	}

	@Override
	public void loadNextElectionUser(Handler hsHandler, String electionId, String eleNum,
			String upOrDown) {
		// electionId && eleNum && upOrDown
		String baseURL = "http://server.example/mobilePhone/election/getElecUser?reqFrom=2";
		String url = baseURL + "&electionId=" + electionId + "&eleNum="
				+ eleNum + "&upOrDown=" + upOrDown;
		fetchElectionUser(hsHandler, url);
	}

	@Override
	public void deleteElectionUserData(Handler hsHandler, String electionUserDataId) {
		String baseURL = "http://server.example/mobilePhone/election/saveElectionUserDataDel?reqFrom=2";
		Map<String, String> params = new HashMap<String, String>();
		params.put("electionUserDataId", electionUserDataId);
		// The reply comes back raw through sendString; nothing is parsed.
		postMapNoCache(baseURL, params, hsHandler);
	}

	@Override
	public void savePraiseUser(Handler hsHandler, String electionUserId) {
		String baseURL = "http://server.example/mobilePhone/election/savePraiseUser?reqFrom=2&electionUserId=";
		String URL = baseURL + electionUserId + "&uosd8ku="
				+ sysConfig.getLoginUserId();
		// A GET with the cache flag set; the raw reply goes to the handler.
		loadString(URL, hsHandler, true);
	}

}
