/*
 * Loads categories for the category screens, combining rows cached by CategoryDao with server
 * lists. Each list method first reads the local rows. It starts a server fetch when there are none
 * or when the stored timestamp for that endpoint is too old. Any local rows go into the caller's
 * list at once with status 1. The server reply later arrives through fetchList and is saved
 * through the dao.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.CategoryApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.CategoryDao;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CategoryRequest extends AbstractRequest<Category> implements
		CategoryApi {
	private CategoryDao categoryDao = null;

	public CategoryRequest(String cacheName) {
		this.cacheName = cacheName;
		listType = new TypeToken<List<Category>>() {
		}.getType();
		beanClass = Category.class;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		categoryDao = (CategoryDao) DaoFactory.selectDao(cacheName, context);
		dao = categoryDao;
		// sysConfig must be set here because both list methods read and write timestamps through
		// it.
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void loadCategory(Handler hsHandler, String categoryPath) {
		String baseURL = "http://server.example/mobilePhone/category/getCategoryNameByPath?reqFrom=2";
		String URL = baseURL + "&categoryPath=" + categoryPath;
		loadCached(URL, hsHandler);
	}

	@Override
	public void listCategories(Handler hsHandler, ArrayList<Category> allData) {
		boolean isCacheFresh = false;
		String baseURL = "http://server.example/mobilePhone/category/getCategorySelIndex?reqFrom=2";
		List<Category> categories = categoryDao.findDefaultCategories();
		// m1 means fresh for less than one 30-day period since the stamp under the key
		// getCategorySelIndex.
		if (categories != null && categories.size() >= 1
				&& !isCacheExpired("getCategorySelIndex", "m1"))
		{
			isCacheFresh = true;
		} else {
			// The empty ArrayList as alwaysData switches on saving the reply through the dao, with
			// no pre-fill.
			loadList(baseURL, hsHandler, allData, new ArrayList<Category>());
			markUpdated("getCategorySelIndex");
		}
		if (categories != null && categories.size() > 0) {
			allData.addAll(categories);
			sendStatus(1, hsHandler);
		} else if (isCacheFresh) {
			loadList(baseURL, hsHandler, allData, new ArrayList<Category>());
		}
	}

	@Override
	public void listCategoriesByParent(Handler hsHandler,
			ArrayList<Category> allData, Integer categoryId) {
		String baseURL = "http://server.example/mobilePhone/category/getSubCategorys?reqFrom=2&categoryid="
				+ categoryId;
		List<Category> categories = categoryDao
				.findChildCategories(categoryId);
		// Here the key is the full URL and d3 allows three days: a stamp 4320 minutes old gives
		// exactly 3, which is not below 3, so it counts as expired.
		if (categories == null || categories.size() < 1
				|| isCacheExpired(baseURL, "d3")) {
			// Page index 2 stops fetchList from clearing allData, so the server children are
			// appended after the local ones added below.
			loadListSized(baseURL, hsHandler, allData, new ArrayList<Category>(),
					Integer.valueOf(2));
			markUpdated(baseURL);
		}
		if (categories != null && categories.size() > 0) {
			allData.addAll(categories);
			sendStatus(1, hsHandler);
		} else if (!(isCacheExpired(baseURL, "d3"))) {
			sendStatus(1, hsHandler);
		}
	}
}
