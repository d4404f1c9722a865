/*
 * Declares access to key/value SysConfig rows: single values such as city, language and category
 * path, and '#'-joined lists that are read back as arrays and edited by moving an entry to the
 * front.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.SysConfig;

/**
 * 系统配置信息
 *
 */
public interface SysConfigDao extends BaseDao<SysConfig>{
    /**
     * Returns the stored value for the City key, or null when none is stored.
     */
    String getCity();

    //设置国家语言
    void setCountryLanguage(String param);

    //添加或删除搜索条件
    void toggleConfigItem(String searchTarget, String table);

    //查询目录
    String getCategoryPath();
    /**
     * 设置当前地域
     * @param city
     */
    void setCity(String city);
    /**
     * 设置类别目录
     * @param categoryPath
     */
    void setCategoryPath(String categoryPath);
    String[] getZpJobSearch();

    void setZpJobSearch(String searchValue);

    String[] getBusinessSearch();

    void setBusinessSearch(String searchValue);

    /**
     * Splits the value stored under the given key on '#'; null when the key is absent.
     */
    String[] getConfigArray(String key);
}
