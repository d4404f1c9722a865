/*
 * Base for the typed request classes: it sends Volley GET, form and signed POST requests, parses
 * the JSON replies with Gson into the subclass's bean or list type, and reports back to an Android
 * Handler. Results go out as messages whose what is 0 for failure and 1 for success. A
 * Serializable bean or list, or the raw reply string, is placed in the bundle under
 * Constants.applyAction. List loaders can show rows already held locally first, write fresh rows
 * through the shared dao, and record a per-URL timestamp in sysConfig that isCacheExpired later
 * compares. Subclass constructors set listType and beanClass, and init must run before any load so
 * that requestQueue exists.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.api.BaseApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.ApiFormRequest;
import com.jalvatro.yipaiplay.api.http.ApiRequest;
import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.BaseBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.GsonUtils;
import com.jalvatro.yipaiplay.utils.VolleyUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class AbstractRequest<T> implements BaseApi<T> {
	protected RequestQueue requestQueue = null;
	protected Context context = null;
	/**
	 * Set by subclasses in init. List loaders write through it only when an alwaysData list is
	 * passed, and fetchBean writes through it only when shouldUpdate is set.
	 */
	protected BaseDao<T> dao = null;
	/**
	 * Key that subclasses hand to DaoFactory.selectDao to pick their dao.
	 */
	protected String cacheName = null;
	/**
	 * Full List<T> type, built by each subclass constructor with a TypeToken; parseList needs it
	 * because List<T> alone loses T at run time.
	 */
	protected Type listType = null;
	/**
	 * Configured Gson used for bean and list parsing; loadTypedList uses the plain gsonInstance
	 * instead.
	 */
	protected Gson gson = GsonUtils.createGson();
	protected Class beanClass = null;

	/**
	 * Holds the per-key minute timestamps written by markUpdated and read by isCacheExpired, so
	 * any path that calls either needs a subclass init to set it.
	 */
	protected SysConfigApi sysConfig = null;
	protected Gson gsonInstance = new Gson();

	@Override
	public void init(Context context) {
		this.context = context;
		requestQueue = VolleyUtils.getRequestQueue(context);
	}

	/**
	 * Status 1 means success and 0 means failure throughout this class; the message carries no
	 * data.
	 */
	protected void sendStatus(int status, Handler hsHandler) {
		hsHandler.sendEmptyMessage(status);
	}

	/**
	 * Uses the same what as a success status, so receivers tell a payload from a bare status by
	 * looking in the bundle.
	 */
	protected void sendResult(Serializable obj, Handler hsHandler) {
		Message msg = new Message();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable(Constants.applyAction, obj);
		msg.setData(mBundle);
		msg.what = 1;
		hsHandler.sendMessage(msg);
	}

	/**
	 * Same what and key as sendResult, but the value is stored as a String, so the receiver reads
	 * it with getString.
	 */
	protected void sendString(String obj, Handler hsHandler) {
		Message msg = new Message();
		msg.what = 1;
		Bundle mBundle = new Bundle();
		mBundle.putString(Constants.applyAction, obj);
		msg.setData(mBundle);
		hsHandler.sendMessage(msg);
	}

	/**
	 * A malformed body makes Gson throw; each list loader catches this around the call.
	 */
	public List<T> parseList(String text) {
		return gson.fromJson(text, listType);
	}

	public BaseBean parseBean(String text) {
		return (BaseBean) gson.fromJson(text, beanClass);
	}

	/**
	 * First-page mode: the null page index lets local rows pre-fill allData and makes the reply
	 * replace its contents.
	 */
	public void loadList(String URL, Handler hsHandler, List allData,
			List alwaysData) {
		loadListSized(URL, hsHandler, allData, alwaysData, null);
	}

	/**
	 * Same first-page behaviour as loadList, but passes true as the cache flag to the request
	 * builder.
	 */
	public void loadListNoIndex(String URL, Handler hsHandler,
			List allData, List alwaysData) {
		fetchList(URL, hsHandler, allData, alwaysData, null, true);
	}

	/**
	 * One bean with the cache flag set and no fallback instance, so the handler gets either the
	 * parsed bean or status 0.
	 */
	public void loadCached(final String URL, final Handler hsHandler) {
		fetchBean(URL, hsHandler, null, true, false);
	}

	/**
	 * The instance is sent to the handler at once, then the parsed server bean when it arrives; if
	 * parsing fails, the instance is sent again.
	 */
	public void loadBean(final String URL, final Handler hsHandler,
			BaseBean instance) {
		fetchBean(URL, hsHandler, instance, false, false);
	}

	/**
	 * IntegerId is a page number. Null or 1 means the first page, which allows the pre-fill and
	 * clears allData before the reply is appended. Any other value only appends, so page 2 adds to
	 * what page 1 left.
	 */
	private void fetchList(final String URL, final Handler hsHandler,
			final List allData, final List alwaysData,
			final Integer IntegerId, boolean shouldCache) {

		// Local rows are pre-filled only on the first page and only when there are some, so the
		// screen has data before the network answers.
		if (allData != null && alwaysData != null && alwaysData.size() > 0
				&& (IntegerId == null || IntegerId.intValue() == 1)) {
			allData.addAll(alwaysData);
			sendStatus(1, hsHandler);
		}
		// A non-null alwaysData, even an empty one, stamps this URL as refreshed now and switches
		// on saving the reply through dao.
		if (alwaysData != null) {
			markUpdated(URL);
		}
		StringRequest service = ApiRequest.newRequest(URL,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						try {
							List<T> lclBeans = null;
							if (result != null && result.length() > 0) {

								lclBeans = parseList(result);
							}
							// An empty body or an empty array still reports status 1 and leaves
							// allData unchanged.
							if (lclBeans == null || lclBeans.size() <= 0) {
								if (hsHandler != null) {
									sendStatus(1, hsHandler);
								}
								return;
							}
							if (alwaysData != null) {
								dao.saveOrUpdateAll((List) lclBeans);
							}
							if (allData != null) {
								if (IntegerId == null
										|| IntegerId.intValue() == 1) {
									allData.clear();
								}
								allData.addAll(lclBeans);
								if (hsHandler != null) {
									sendStatus(1, hsHandler);
								}
							} else {
								if (hsHandler != null) {
									sendStatus(1, hsHandler);
								}
							}
						} catch (Exception e) {
							// Parse and dao failures are only logged; no message reaches the
							// handler in that case.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				}, shouldCache);
		requestQueue.add(service);
	}

	/**
	 * Variant of fetchList that hands the parsed list itself to the handler through sendResult
	 * instead of filling allData; allData is only tested for null.
	 */
	private void fetchListAlt(final String URL, final Handler hsHandler,
			final List allData, final List alwaysData,
			final Integer IntegerId, boolean shouldCache) {
		if (allData != null && alwaysData != null && alwaysData.size() > 0
				&& (IntegerId == null || IntegerId.intValue() == 1)) {
			allData.addAll(alwaysData);
			sendStatus(1, hsHandler);
		}
		if (alwaysData != null) {
			markUpdated(URL);
		}
		StringRequest service = ApiRequest.newRequest(URL,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						try {
							// An empty body sends status 1 with no payload, while an empty or null
							// parsed list is still sent as a what 1 result, so receivers must
							// check the bundle.
							if (result == null || result.length() <= 0) {
								sendStatus(1, hsHandler);
								return;
							}
							List<T> lclBeans = parseList(result);
							if (lclBeans == null || lclBeans.size() <= 0) {
								if (hsHandler != null) {
									sendResult((Serializable) lclBeans,
											hsHandler);
								}
								return;
							}
							if (alwaysData != null) {
								dao.saveOrUpdateAll((List) lclBeans);
							}
							if (allData != null) {
								sendResult((Serializable) lclBeans, hsHandler);
							} else {
								if (hsHandler != null) {
									sendResult((Serializable) lclBeans,
											hsHandler);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				}, shouldCache);
		requestQueue.add(service);
	}

	/**
	 * @param IntegerId
	 *            为序号，这个是每次加载从1开始
	 */
	public void loadListPage(String URL, Handler hsHandler,
			List alwaysData, Integer IntegerId) {
		// The alwaysData argument lands in fetchListAlt's allData slot, with null as alwaysData,
		// so there is no pre-fill, no timestamp and no dao write.
		fetchListAlt(URL, hsHandler, alwaysData, null, IntegerId, false);
	}

	/**
	 * Form request whose body becomes a single bean. When parsing fails, the handler still gets
	 * what 1 with a null payload, so it must check the value.
	 */
	public void loadBeanWithParams(String URL, final Handler hsHandler,
			Map<String, String> params, boolean noCache) {
		StringRequest service = ApiFormRequest.newRequest(URL, params,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						BaseBean lclBeans = null;
						try {
							lclBeans = parseBean(result);
						} catch (Exception e) {
							e.printStackTrace();
						}
						sendResult(lclBeans, hsHandler);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				}, noCache);
		requestQueue.add(service);
	}

	/**
	 * Here alwaysData is a single fallback bean: it is shown first when the cache flag is off, and
	 * sent again if the reply can't be parsed. shouldUpdate decides whether the parsed bean is
	 * saved through dao.
	 */
	private void fetchBean(final String URL, final Handler hsHandler,
			final BaseBean alwaysData, boolean shouldCache,
			final boolean shouldUpdate) {
		if (alwaysData != null && !shouldCache) {
			sendResult(alwaysData, hsHandler);
		}
		// Unlike the list loaders, this stamps the URL on every call, so sysConfig must be set.
		markUpdated(URL);
		StringRequest service = ApiRequest.newRequest(URL,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						try {
							BaseBean lclBean = parseBean(result);
							if (shouldUpdate) {
								dao.saveOrUpdate(lclBean);
							}
							if (hsHandler != null) {
								sendResult(lclBean, hsHandler);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (alwaysData != null && hsHandler != null) {
								sendResult(alwaysData, hsHandler);
							} else {
								if (hsHandler != null) {
									sendStatus(0, hsHandler);
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						if (hsHandler != null) {
							sendStatus(0, hsHandler);
						}
					}
				}, shouldCache);
		requestQueue.add(service);
	}

	/**
	 * Signed POST of the bean's params, with none when the bean is null. A reply of exactly "0"
	 * counts as failure; any other reply goes to the handler as the raw string.
	 */
	public void postBean(final BaseBean lclBean, String URL,
			final Handler hsHandler) {

		Map<String, String> params = null;
		if (lclBean != null)
			params = lclBean.getParams();

		StringRequest service = ApiFormRequest.newSignedPost(URL, params,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						if (result.equals("0")) {
							sendStatus(0, hsHandler);
						} else {
							try {
								sendString(result, hsHandler);
							} catch (Exception e) {
								e.printStackTrace();
								sendStatus(0, hsHandler);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				});
		requestQueue.add(service);
	}

	/**
	 * Timestamps are whole minutes since the epoch, as written by markUpdated. interval is a unit
	 * letter followed by a count: d days, w weeks, m 30-day months, h hours, M minutes. With "d3"
	 * and a stamp 4000 minutes old, 4000/60/24 is about 2.78, which is below 3, so the result is
	 * false. A missing key, an unknown unit letter or an age at or over the limit returns true.
	 */
	public boolean isCacheExpired(String key, String interval) {
		String value = sysConfig.getConfigByKey(key);
		if (value != null) {
			double datevalue = Double.parseDouble(value);
			Date now = new Date();
			// now.getTime() is a long, so the division truncates to whole minutes before the
			// subtraction.
			double minus = now.getTime() / 60 / 1000 - datevalue;
			double limit = Double.parseDouble(interval.substring(1));
			if (interval.startsWith("d") && (minus / 60 / 24) < limit) {
				return false;
			} else if (interval.startsWith("w")
					&& (minus / 60 / 24 / 7) < limit) {
				return false;
			} else if (interval.startsWith("m")
					&& (minus / 60 / 24 / 30) < limit) {
				return false;
			} else if (interval.startsWith("h") && (minus / 60) < limit) {
				return false;
			} else if (interval.startsWith("M") && minus < limit) {
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Signed POST whose reply is parsed with the caller's type by the plain Gson. A parse failure
	 * sends 0 and leaves allData untouched. Success replaces the list's contents, emptying it on a
	 * null result, and sends 1.
	 */
	public void loadTypedList(final String URL, Map<String, String> params,
			final Type type, final Handler hsHandler, final List allData) {
		StringRequest service = ApiFormRequest.newSignedPost(URL, params,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						List thisList;
						try {
							thisList = (List) gsonInstance.fromJson(result, type);
						} catch (Exception e) {
							e.printStackTrace();
							sendStatus(0, hsHandler);
							return;
						}
						allData.clear();
						if (thisList != null) {
							allData.addAll(thisList);
						}
						sendStatus(1, hsHandler);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				});
		requestQueue.add(service);
	}

	/**
	 * GET whose reply goes to the handler unparsed.
	 */
	public void loadString(final String URL, final Handler hsHandler,
			boolean shouldCache) {
		StringRequest service = ApiRequest.newRequest(URL,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						sendString(result, hsHandler);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				}, shouldCache);
		requestQueue.add(service);
	}

	public void postMapString(Map<String, String> params, String URL,
			final Handler hsHandler) {
		StringRequest service = ApiFormRequest.newSignedPost(URL, params,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						sendString(result, hsHandler);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				});
		requestQueue.add(service);
	}

	/**
	 * Passes no alwaysData, so nothing is pre-filled, stamped or saved; the parsed list reaches
	 * the handler through sendResult, with the cache flag set.
	 */
	public void postListMap(final String postURL,
			Map<String, String> params, final Handler hsHandler,
			final List allData, Integer IntegerId) {
		fetchListWithParams(postURL, params, hsHandler, allData, null,
				IntegerId, true);
	}

	/**
	 * Form-request counterpart of fetchListAlt: a non-empty body is parsed and the list is
	 * delivered with sendResult. allData is only checked for null and is not filled here.
	 */
	private void fetchListWithParams(final String URL,
			Map<String, String> params, final Handler hsHandler,
			final List allData, final List alwaysData,
			Integer IntegerId, boolean shouldCache) {
		if (allData != null && alwaysData != null && alwaysData.size() > 0
				&& (IntegerId == null || IntegerId.intValue() == 1)) {
			allData.addAll(alwaysData);
			sendStatus(1, hsHandler);
		}
		if (alwaysData != null) {
			markUpdated(URL);
		}
		StringRequest service = ApiFormRequest.newRequest(URL, params,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						try {
							if (result != null && result.length() > 0) {

								List<T> lclBeans = parseList(result);
								// Rows are saved only when the list has entries and alwaysData was
								// given.
								if (lclBeans != null && lclBeans.size() > 0) {
									if (alwaysData != null) {
										dao.saveOrUpdateAll((List) lclBeans);
									}
									if (allData != null) {
										sendResult(
												(Serializable) lclBeans,
												hsHandler);
										return;
									}
								}
								if (hsHandler != null) {
									sendResult((Serializable) lclBeans,
											hsHandler);
								}
							} else {
								// An empty body is a success with no payload.
								sendStatus(1, hsHandler);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Unlike fetchList, a parse or save failure here reports status 0.
							sendStatus(0, hsHandler);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				}, shouldCache);
		requestQueue.add(service);
	}

	/**
	 * Form request whose raw reply goes to the handler via sendString.
	 */
	public void postMap(final String postURL, Map<String, String> params,
			final Handler hsHandler) {
		fetchString(params, postURL, hsHandler, true);
	}

	public void postMapNoCache(final String postURL, Map<String, String> params,
			final Handler hsHandler) {
		fetchString(params, postURL, hsHandler, true);
	}

	private void fetchString(Map<String, String> params, final String postURL,
			final Handler hsHandler, boolean shouldCache) {
		StringRequest service = ApiFormRequest.newRequest(postURL, params,
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						sendString(result, hsHandler);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendStatus(0, hsHandler);
					}
				}, shouldCache);
		requestQueue.add(service);
	}

	/**
	 * Same as postListMap except that the cache flag is false.
	 */
	public void postListMapNoCache(final String postURL,
			Map<String, String> params, final Handler hsHandler,
			final List allData, Integer IntegerId) {

		fetchListWithParams(postURL, params, hsHandler, allData, null,
				IntegerId, false);
	}

	/**
	 * Like loadListPage but with the cache flag set; the list goes to the handler via sendResult
	 * and is not added to alwaysData.
	 */
	public void loadListCached(String URL, Handler hsHandler,
			List alwaysData, Integer IntegerId) {
		fetchListAlt(URL, hsHandler, alwaysData, null, IntegerId, true);
	}

	/**
	 * Entry point with an explicit page index; fetchList uses IntegerId to decide on the pre-fill
	 * and the clearing.
	 */
	public void loadListSized(String URL, Handler hsHandler,
			List allData, List alwaysData, Integer IntegerId) {
		fetchList(URL, hsHandler, allData, alwaysData, IntegerId, false);
	}

	/**
	 * Stores the current time as whole minutes since the epoch, so 1,200,000 ms becomes "20", in
	 * the form isCacheExpired parses.
	 */
	public void markUpdated(String key) {
		sysConfig.saveSysConfig(key, "" + (new Date()).getTime() / 60 / 1000);
	}

	/**
	 * Deletes the path only if it names an existing regular file. Directories are left alone, a
	 * missing path is logged, and a null path does nothing.
	 */
	public void deleteFile(String path) {
		try {
			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					if (file.isFile()) {
						file.delete();
					}
				} else {
					Log.e("deleteFile", "文件不存在！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
