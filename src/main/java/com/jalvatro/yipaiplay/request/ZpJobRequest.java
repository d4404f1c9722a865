/*
 * Builds the job-search calls against the recruitment API and hands them to base-class loaders, or
 * for the home index straight to the Volley queue. init must run before any query, since it binds
 * the ZpJobDao named by cacheName and fetches sysConfig, from which the category path and login
 * user id are read. The GET variants put their filters in the query string, while loadJobIndex and
 * searchJobsAdvanced collect them in a map and post it. Results and failures reach the caller only
 * through the supplied Handler.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.api.JobApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.ApiFormRequest;
import com.jalvatro.yipaiplay.dao.ZpJobDao;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.ZpJobIndexBean;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZpJobRequest extends AbstractRequest<ZpJob> implements JobApi {
	private ZpJobDao jobDao = null;

	/**
	 * The TypeToken captures List<ZpJob> for list parsing and beanClass names the single-item
	 * type; init later uses cacheName to pick the DAO.
	 */
	public ZpJobRequest(String daoName) {
		this.cacheName = daoName;
		this.listType = new TypeToken<List<ZpJob>>() {
		}.getType();
		this.beanClass = ZpJob.class;
	}

	@Override
	public void init(Context context) {
		// The base class is initialised first; the job DAO is then kept both in jobDao and in the
		// inherited dao field, and sysConfig is fetched because the query methods dereference it.
		super.init(context);
		this.jobDao = (ZpJobDao) DaoFactory.selectDao(this.cacheName, context);
		dao = jobDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	/**
	 * 所有招聘信息
	 */
	@Override
	public void searchJobs(Handler handler, int pageId, int isSale,
			int isFj, String jobType, String keyWord,
			ArrayList<ZpJob> list) {
		String subUrl = "http://api.recruit.example/mobilePhone/recruitment/getIndexJobs?reqFrom=2";
		// Example: isSale 1, pageId 2, isFj 0 gives
		// getIndexJobs?reqFrom=2&isSale=1&pageId=2&isFj=0; each optional filter below is appended
		// only when non-null.
		subUrl = subUrl + "&isSale=" + isSale + "&pageId=" + pageId
				+ "&isFj=" + isFj;
		String categoryPath = sysConfig.getCategoryPath();
		if (categoryPath != null) {
			subUrl = subUrl + "&categoryPath=" + categoryPath;
		}
		if (jobType != null) {
			subUrl = subUrl + "&jobType=" + jobType;
		}
		if (keyWord != null) {
			// Only keyWord goes through Uri.encode, so free text with spaces or & becomes percent
			// escapes instead of splitting the query.
			subUrl = subUrl + "&keyWord=" + Uri.encode(keyWord);
		}
		loadListCached(subUrl, handler, list, null);
	}

	/**
	 * 获取职位信息(根据iD查询招聘)
	 */
	@Override
	public void loadJob(final Handler handler, String zpJobId) {
		String subUrl = "http://api.recruit.example/mobilePhone/recruitment/getJob?reqFrom=2";
		subUrl = subUrl + "&zpJobId=" + zpJobId;
		// appisiud is added only when a login user id exists, so an anonymous lookup sends just
		// zpJobId.
		if (sysConfig.getLoginUserId() != null) {
			subUrl += "&appisiud=" + sysConfig.getLoginUserId();
		}
		loadCached(subUrl, handler);
	}

	/**
	 * 按关键字、职位类型及当前位置获取首页招聘信息
	 */
	@Override
	public void loadJobIndex(final Handler handler,
			String jobType, String keyWord) {
		String subUrl = "http://api.recruit.example/mobilePhone/recruitment/getIndexJobs2?reqFrom=2";
		// Filters travel as a posted form map built by ApiFormRequest.newSignedPost rather than in
		// the URL; absent values are left out.
		Map<String, String> params = new HashMap<String, String>();
		if (keyWord != null) {
			params.put("keyWord", keyWord);
		}
		if (jobType != null) {
			params.put("jobType", jobType);
		}
		if (sysConfig.getLoginUserId() != null) {
			params.put("auiden", sysConfig.getLoginUserId());
		}
		// Only latitude is null-checked; longitude is put alongside it whenever latitude is set.
		if (Constants.latitude != null) {
			params.put("latitude", Constants.latitude);
			params.put("longitude", Constants.longitude);
		}
		StringRequest request = ApiFormRequest.newSignedPost(subUrl,
				params, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A body Gson cannot map to ZpJobIndexBean is reported to the handler as
						// status 0, the same as a network error.
						try {
							ZpJobIndexBean result = gson.fromJson(
									response, ZpJobIndexBean.class);
							sendResult(result, handler);
						} catch (JsonSyntaxException e) {
							sendStatus(0, handler);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, handler);
					}
				});
		requestQueue.add(request);
	}

	/**
	 * 获取zpCampanyId查找该企业的招聘岗位
	 */
	@Override
	public void listJobs(Handler handler, String zpCampanyId,
			ArrayList<ZpJob> list) {
		// No category path or paging is added here; the company id alone selects the jobs.
		String subUrl = "http://api.recruit.example/mobilePhone/recruitment/campanyJobs?reqFrom=2";
		subUrl = subUrl + "&zpCampanyId=" + zpCampanyId;
		loadList(subUrl, handler, list, null);
	}

	/**
	 * @param searchKey
	 *            查询关键字
	 * @param funcType
	 *            职位类别
	 * @param industryType
	 *            所属行业
	 * @param zpIssueDate
	 *            发布时间
	 * @param zpWorkTime
	 *            工作年限
	 * @param salarySection
	 *            薪资待遇
	 * @param companyType
	 *            公司性质
	 * @param jobType
	 *            是否兼职
	 * @param searchKeyType
	 *            关键字类型
	 * @param zpType
	 *            招聘类别
	 * @param pageId
	 *            页码
	 * @param regionPath
	 *            区域编号
	 */
	@Override
	public void searchJobsAdvanced(String searchKey, Short funcType,
			Short industryType, Short zpIssueDate, String zpWorkTime,
			String salarySection, Short companyType, String jobType,
			String searchKeyType, String zpType, Integer pageId,
			final Handler handler, ArrayList<ZpJob> list, String regionPath) {
		String subUrl = "http://api.recruit.example/mobilePhone/recruitment/searchJobs?reqFrom=2";
		// Each non-null argument becomes one form field; uid and searchKey are also skipped when
		// empty, while the other strings are sent even if empty.
		Map<String, String> params = new HashMap<String, String>();
		String uid = sysConfig.getLoginUserId();
		if (regionPath != null) {
			params.put("regionPath", regionPath);
		}
		if (zpType != null) {
			params.put("zpType", zpType);
		}
		if (uid != null && !uid.equals("")) {
			params.put("appUserId", uid);
		}
		if (searchKey != null && !searchKey.equals("")) {
			params.put("searchKey", searchKey);
		}
		if (funcType != null) {
			// Short filters are sent as decimal text, e.g. funcType 3 becomes "3".
			params.put("funcType", funcType.toString());
		}
		if (industryType != null) {
			params.put("industryType", industryType.toString());
		}
		if (zpIssueDate != null) {
			params.put("zpIssueDate", zpIssueDate.toString());
		}
		if (zpWorkTime != null) {
			params.put("zpWorkTime", zpWorkTime);
		}
		if (salarySection != null) {
			params.put("salarySection", salarySection);
		}
		if (companyType != null) {
			params.put("companyType", companyType.toString());
		}
		if (jobType != null) {
			params.put("jobType", jobType);
		}
		if (pageId != null) {
			params.put("pageId", pageId.toString());
		}
		if (searchKeyType != null) {
			params.put("searchKeyType", searchKeyType);
		}
		// pageId goes both into the pageId field and directly to postListMap.
		postListMap(subUrl, params, handler, list, pageId);
	}

}
