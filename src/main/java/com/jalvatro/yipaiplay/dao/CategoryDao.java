/*
 * Declares Category queries beyond the shared BaseDao operations: a fixed default set, front-menu
 * categories read a page at a time, and the active children of a parent id.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.Category;

import java.util.List;

public interface CategoryDao extends BaseDao<Category> {
	/**
	 * 查询默认显示类别
	 * @return
	 */
	List<Category> findDefaultCategories();
	
	/**
	 * 查询首页菜单类别
	 * @return
	 */
	List<Category> findFrontMenuCategories(int page);
	
	/**
	 * 根据父ID，查出其子孙级类别
	 * @param parentId
	 * @return
	 */
	List<Category> findChildCategories(Integer parentId);
	
}
