/*
 * Reads and writes comments on an election user for the logged-in user, whose id goes under
 * uosd8ku in each request. Loading parses the reply into one ElectionUserComment bean; saving
 * posts form params and returns the raw reply string to the Handler.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.ElectionCommentApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserComment;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectionUserCommentRequest extends
		AbstractRequest<ElectionUserComment> implements ElectionCommentApi {

	public ElectionUserCommentRequest(String cacheName) {
		this.cacheName = cacheName;
		listType = new TypeToken<List<ElectionUserComment>>() {
		}.getType();
		beanClass = ElectionUserComment.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void loadComments(Handler hsHandler, String electionUserId) {
		String baseURL = "http://server.example/mobilePhone/election/getMyElectionUserComment?reqFrom=2&electionUserId=";
		String URL = baseURL + electionUserId.toString() + "&uosd8ku="
				+ sysConfig.getLoginUserId();
		// The URL includes both ids, so each election user and login user pair gets its own
		// timestamp key.
		loadCached(URL, hsHandler);
	}

	@Override
	public void saveComment(Handler hsHandler, String commentId, String electionUserId, String text) {
		String baseURL = "http://server.example/mobilePhone/election/saveMyElectionUserComment?reqFrom=2";
		Map<String, String> params = new HashMap<String, String>();
		// The comment id is sent only when given; otherwise the request carries just the election
		// user, the text and the user id.
		if(commentId != null)
		params.put("electionUserCommentId", commentId);
		params.put("electionUserId", electionUserId);
		params.put("msg", text);
		params.put("uosd8ku", sysConfig.getLoginUserId());
		postMap(baseURL, params, hsHandler);

	}

}
