/*
 * Runs Category queries for menus on top of BaseDaoImpl: a fixed pair of categories, paged
 * front-menu entries ordered by seq, and the active direct children of a parent. Each query prints
 * a DbException and returns null, so callers must handle a null list.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.CategoryDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.Category;

import java.util.List;

import org.xutils.ex.DbException;

public class CategoryDaoImpl extends BaseDaoImpl<Category> implements CategoryDao {
    public CategoryDaoImpl() {
        this.entityClass = Category.class;
        this.idColumnName = "categoryid";
    }
    /**
     * 查询默认显示类别
     *
     * @return
     */
    @Override
    public List<Category> findDefaultCategories() {
        List<Category> categories = null;
        try {
            // Selects the rows whose categoryid is 1 or 2.
            categories = db.selector(entityClass)
                    .where("categoryid", "=", "1")
                    .or("categoryid", "=", "2")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * 查询首页菜单类别
     *
     * @return
     */
    @Override
    public List<Category> findFrontMenuCategories(int page) {
        List<Category> categories = null;
        try {
            // Pages hold 8 rows ordered by seq descending (orderBy with true). page is 1-based:
            // page 1 uses offset 0 and page 3 uses offset (3-1)*8 = 16.
            categories = db.selector(entityClass).where("ydIsfrontmenu", "=", "1").orderBy("seq",true).limit(8).
            offset((page -1) * 8).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * 根据父ID，查出其子孙级类别
     *
     * @param parentId
     * @return
     */
    @Override
    public List<Category> findChildCategories(Integer parentId) {
        List<Category> categories = null;
        try {
            // Matches only rows whose parentId equals the argument and whose status is 1; rows
            // further down the tree are not returned.
            categories = db.selector(entityClass).where("parentId", "=", parentId)
                    .and("status", "=", 1)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return categories;
    }
}
