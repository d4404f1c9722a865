package com.jalvatro.yipaiplay.dao.base;

import android.content.Context;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * 定义基本访问
 *
 */
public interface BaseDao<T> {
    /**
     * 初始化
     */
    public void init(Context context);

    /**
     * Inserts or updates by the bean's own local primary key. Errors propagate as DbException.
     */
    public void saveOrUpdate(BaseBean baseBean) throws DbException;

    /**
     * 根据指定列删除数据
     * @param whereItem
     * @param value
     * @param id
     */
    public void deleteWhere(String whereItem,String value,String id);

    /**
     * 批量保存或跟新(判断是否存在数据库)
     * @param baseBeanList
     * @throws DbException
     */
    public void saveOrUpdateAll(List<T> baseBeanList) throws DbException;

    /**
     * 保存对象
     * @param t
     * @return
     */
    public boolean save(Object t);

    /**
     * 选择器按某个字段查找第一个记录
     * @param where
     * @param whereItem
     * @param value
     * @return
     */
    public T findFirst2(String where,String whereItem,String value);

    /**
     * 更新某个记录
     * @param t
     */
    public void update(T t);

    /**
     * All rows where column where compares to id using operator whereItem.
     */
    public List<T> findAll2(String where, String whereItem, String id);

    /**
     * 查询第一个匹配的记录
     * @param where
     * @param whereItem
     * @param id
     * @return
     */
    public T findFirstMatch(String where,String whereItem,String id);

    /**
     * Drops this entity's whole table, not just its rows.
     */
    public void dropTable();
}
