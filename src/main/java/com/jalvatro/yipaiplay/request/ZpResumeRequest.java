/*
 * Covers resume data: listing and fetching resumes, saving a resume or its head image with an
 * optional file upload, and reading, saving and deleting job intention, language, education and
 * work records. Reads use base-class loaders or, for the reference bean and job intention, direct
 * Volley requests parsed with Gson that send status 0 on failure. Writes mostly post a map built
 * from an entity's getParams or from ids, adding the login user id under akhivdu. init must run
 * first because it supplies sysConfig, and several methods do nothing when their id, path or name
 * is missing.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.ApiFormRequest;
import com.jalvatro.yipaiplay.api.http.UploadRequest;
import com.jalvatro.yipaiplay.dao.ZpResumeDao;
import com.jalvatro.yipaiplay.dao.entity.ZpResume;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeJobintension;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeLanguage;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeEducation;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeRefBean;
import com.jalvatro.yipaiplay.utils.bean.ZpUserWork;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZpResumeRequest extends AbstractRequest<ZpResume> implements
		ResumeApi {
	private ZpResumeDao resumeDao = null;

	/**
	 * listType here is List<ZpResume>; the language, education and work list methods pass their
	 * own TypeToken instead.
	 */
	public ZpResumeRequest(String daoName) {
		this.cacheName = daoName;
		this.listType = new TypeToken<List<ZpResume>>() {
		}.getType();
		this.beanClass = ZpResume.class;
	}

	@Override
	public void init(Context context) {
		// After the base class is initialised, the resume DAO is kept both in resumeDao and the
		// inherited dao field, and sysConfig is fetched for the login user id.
		super.init(context);
		this.resumeDao = (ZpResumeDao) DaoFactory.selectDao(this.cacheName, context);
		dao = resumeDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	/**
	 * 所有简历
	 */
	@Override
	public void listResumes(Handler handler, ArrayList<ZpResume> list) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpResumes?reqFrom=2";
		// The same getZpResumes endpoint also serves searchResumes, which narrows it by resume id
		// and an optional inbox id.
		subUrl += "&apud=" + sysConfig.getLoginUserId();
		loadListNoIndex(subUrl, handler, list, null);
	}

	/**
	 * 根据id获取简历
	 */
	@Override
	public void searchResumes(Handler handler, ArrayList<ZpResume> list,
			String zpResumeId, String zpResumeInboxId) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpResumes?reqFrom=2";
		if (sysConfig.getLoginUserId() != null) {
			subUrl += "&apud=" + sysConfig.getLoginUserId();
		}
		subUrl = subUrl + "&zpResumeId=" + zpResumeId;
		// zpResumeInboxId is appended only when non-null, while zpResumeId above always is, e.g.
		// "&zpResumeId=5".
		subUrl = subUrl + (zpResumeInboxId != null ? "&zpResumeInboxId="
				+ zpResumeInboxId : "");
		loadListNoIndex(subUrl, handler, list, null);
	}

	/**
	 * 保存简历
	 */
	@Override
	public void saveResume(final ZpResume zpResume, final String path,
			final Handler handler) {
		// A non-empty path selects a multipart upload of the file with the resume's params; a null
		// or empty path posts the bean instead, with akhivdu in the query.
		if (path != null && !path.equals("")) {
			String subUrl = "http://api.recruit.example/mobilePhone/zpResume/zpResumeSave?reqFrom=2";
			// uploadFileToUrl takes the error listener before the success listener; the raw
			// response string is forwarded unparsed through sendString.
			UploadRequest.uploadFileToUrl(this.context, path, subUrl,
					zpResume.getParams(), new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							sendStatus(0, handler);
						}
					}, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							sendString(response, handler);
						}
					});
		} else {
			String subUrl = "http://api.recruit.example/mobilePhone/zpResume/zpResumeNoFileSave?reqFrom=2";
			subUrl += "&akhivdu=" + sysConfig.getLoginUserId();
			postBean(zpResume, subUrl, handler);
		}
	}

	/**
	 * 求职意向
	 */
	@Override
	public void saveJobIntention(ZpResumeJobintension jobintension,
			Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/saveZpResumeJobintension?reqFrom=2";
		// put adds akhivdu to the entity's map, replacing any value already held under that key,
		// before the post.
		Map<String, String> params = jobintension.getParams();
		params.put("akhivdu", sysConfig.getLoginUserId());
		postMapNoCache(subUrl, params, handler);
	}

	/**
	 * 语言能力
	 */
	@Override
	public void saveLanguage(ZpResumeLanguage resumeLanguage, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/saveZpResumeLanguage?reqFrom=2";
		Map<String, String> params = resumeLanguage.getParams();
		params.put("akhivdu", sysConfig.getLoginUserId());
		postMapNoCache(subUrl, params, handler);
	}

	/**
	 * 教育经历
	 */
	@Override
	public void saveEducation(ZpResumeEducation zpResumeEducation,
			Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/saveZpResumeEducation?reqFrom=2";
		Map<String, String> params = zpResumeEducation.getParams();
		params.put("akhivdu", sysConfig.getLoginUserId());
		postMapNoCache(subUrl, params, handler);
	}

	/**
	 * 工作经验
	 */
	@Override
	public void saveWork(ZpUserWork zpUserWork, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/saveZpUserWork?reqFrom=2";
		Map<String, String> params = zpUserWork.getParams();
		params.put("akhivdu", sysConfig.getLoginUserId());
		postMapNoCache(subUrl, params, handler);
	}

	/**
	 * 删除语言能力
	 */
	@Override
	public void deleteLanguage(Integer zpResumeLanguageId, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/delZpResumeLanguage?reqFrom=2";
		Map<String, String> params = new HashMap<String, String>();
		params.put("akhivdu", sysConfig.getLoginUserId());
		// toString is called on the id, so a null zpResumeLanguageId throws before posting.
		params.put("zpResumeLanguageId", zpResumeLanguageId.toString());
		postMapNoCache(subUrl, params, handler);
	}

	/**
	 * 根据id获取我的简历
	 */
	@Override
	public void loadMyResume(String zpResumeId, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getMyZpResume?reqFrom=2";
		// With a null zpResumeId no request is made and the handler receives nothing.
		if (zpResumeId != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("zpResumeId", zpResumeId);
			this.loadBeanWithParams(subUrl, handler, params, true);
		}
	}

	/**
	 * 按语言获取简历关联数据(ZpResumeRefBean)
	 */
	@Override
	public void loadResumeRefBean(String zpResumeId, final Handler handler,
			int language) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpResumeRefBean?reqFrom=2";
		Map<String, String> params = new HashMap<String, String>();
		// akhivdu is always put, zpResumeId only when non-null.
		params.put("akhivdu", sysConfig.getLoginUserId());
		if (zpResumeId != null) {
			params.put("zpResumeId", zpResumeId);
		}
		String langKey = "";
		// Maps the language code to a locale key: 1 gives zh_CN, 2 gives en_US, and any other
		// value, e.g. 0 or 3, falls to my_MM.
		switch (language) {
		case 2: // 英语
			langKey = "en_US";
			break;
		case 1: // 汉语
			langKey = "zh_CN";
			break;
		default: // 缅甸语
			langKey = "my_MM";
			break;
		}
		// The locale key goes in the query string while the user and resume ids travel as form
		// params.
		subUrl += "&language=" + langKey;
		StringRequest request = ApiFormRequest.newRequest(subUrl, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The body is parsed with gsonInstance into ZpResumeRefBean and passed to
						// sendResult; a network error sends status 0 instead.
						ZpResumeRefBean result = gsonInstance.fromJson(
								response, ZpResumeRefBean.class);
						sendResult(result, handler);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, handler);
					}
				}, true);
		requestQueue.add(request);
	}

	/**
	 * 上传文件并保存简历头部
	 */
	@Override
	public void uploadResumeHeadImage(String zpResumeId, final String path,
			final Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/zpResumeTxSave?reqFrom=2";

		// A null or empty path skips the upload entirely, so no message reaches the handler.
		if (path != null && !path.equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("akhivdu", sysConfig.getLoginUserId());
			if (zpResumeId != null) {
				params.put("zpResumeId", zpResumeId);
			}

			UploadRequest.uploadFileToUrl(this.context, path, subUrl, params,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							sendStatus(0, handler);
						}
					}, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							sendString(response, handler);
						}
					});
		}

	}

	@Override
	/**
	 * 我的语言能力
	 */
	public void listLanguages(String zpResumeId, List list, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpResumeLanguages?reqFrom=2";
		if (zpResumeId != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("zpResumeId", zpResumeId);
			// An explicit TypeToken makes the elements ZpResumeLanguage rather than the class's
			// ZpResume list type; a null zpResumeId loads nothing.
			loadTypedList(subUrl, params,
					new TypeToken<List<ZpResumeLanguage>>() {
					}.getType(), handler, list);
		}
	}

	/**
	 * 删除教育经历
	 */
	@Override
	public void deleteEducation(Integer zpResumeEducationId, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/delZpResumeEducation?reqFrom=2";
		Map<String, String> params = new HashMap<String, String>();
		params.put("akhivdu", sysConfig.getLoginUserId());
		// toString on the id means a null zpResumeEducationId throws before posting.
		params.put("zpResumeEducationId", zpResumeEducationId.toString());
		postMapNoCache(subUrl, params, handler);
	}

	/**
	 * 获取求职意向
	 */
	@Override
	public void loadJobIntention(String zpResumeId, final Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpResumeJobintensions?reqFrom=2";
		// With a null zpResumeId nothing is queued; otherwise the response is parsed as one
		// ZpResumeJobintension, not a list.
		if (zpResumeId != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("zpResumeId", zpResumeId);
			StringRequest request = ApiFormRequest.newRequest(subUrl,
					params, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ZpResumeJobintension bean = gsonInstance.fromJson(
									response, ZpResumeJobintension.class);
							sendResult(bean, handler);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							sendStatus(0, handler);
						}
					}, true);
			requestQueue.add(request);
		}

	}

	/**
	 * 修改简历列表，“我的简历名”
	 */
	@Override
	public void saveResumeName(String zpResumeId, String resumeName, Handler handler) {
		// A null or empty name skips the request; zpResumeId is optional in the posted map.
		if (resumeName != null && !resumeName.equals("")) {
			String subUrl = "http://api.recruit.example/mobilePhone/zpResume/resumeNameSave?reqFrom=2";
			Map<String, String> params = new HashMap<String, String>();
			params.put("akhivdu", sysConfig.getLoginUserId());
			params.put("resumeName", resumeName);
			if (zpResumeId != null) {
				params.put("zpResumeId", zpResumeId);
			}
			postMapNoCache(subUrl, params, handler);
		}
	}

	@Override
	/**
	 * 我的教育经历
	 */
	public void listEducations(String zpResumeId, List list, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpResumeEducationions?reqFrom=2";
		if (zpResumeId != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("zpResumeId", zpResumeId);
			// Same pattern as listLanguages with ZpResumeEducation as the element type; nothing
			// loads when zpResumeId is null.
			loadTypedList(subUrl, params,
					new TypeToken<List<ZpResumeEducation>>() {
					}.getType(), handler, list);
		}
	}

	/**
	 * 删除工作经历
	 */
	@Override
	public void deleteWork(Integer zpUserWorkId, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/delZpUserWork?reqFrom=2";
		Map<String, String> params = new HashMap<String, String>();
		params.put("akhivdu", sysConfig.getLoginUserId());
		// A null zpUserWorkId throws here from toString.
		params.put("zpUserWorkId", zpUserWorkId.toString());
		postMapNoCache(subUrl, params, handler);
	}

	@Override
	/**
	 * 我的工作经历
	 */
	public void listWorks(String zpResumeId, List list, Handler handler) {
		String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpUserWorks?reqFrom=2";
		if (zpResumeId != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("zpResumeId", zpResumeId);
			// Elements are parsed as ZpUserWork; nothing is loaded when zpResumeId is null.
			loadTypedList(subUrl, params, new TypeToken<List<ZpUserWork>>() {
			}.getType(), handler, list);
		}
	}

}
