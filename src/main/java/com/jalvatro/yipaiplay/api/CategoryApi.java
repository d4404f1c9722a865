/*
 * Declares category lookups: one category by string id, all categories, and those under an Integer
 * parent id; the two list forms take the caller's ArrayList alongside the Handler.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Category;

import java.util.ArrayList;

/**
 * 分类
 */
public interface CategoryApi extends BaseApi<Category> {

    /**
     * 加载分类
     * @param handler
     * @param id
     */
    void loadCategory(Handler handler, String id);

    /**
     * 分类列表
     */
    void listCategories(Handler handler, ArrayList<Category> list);

    void listCategoriesByParent(Handler handler, ArrayList<Category> list, Integer parentId);
}
