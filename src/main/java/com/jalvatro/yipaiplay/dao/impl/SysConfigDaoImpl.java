/*
 * Keeps app settings as SysConfig rows keyed by configKey, each holding one string value. Scalar
 * settings (City, CountryLanguage, categorypath) are read with findFirst2, then written by
 * updating the found row or saving a new one. List settings store entries joined by '#', newest
 * first. A setter moves the given entry to the front and removes other copies of it, a null entry
 * deletes the whole row, and getters split the value back into an array. Failures from the base
 * class are printed rather than thrown.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.SysConfigDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.SysConfig;

public class SysConfigDaoImpl extends BaseDaoImpl<SysConfig> implements SysConfigDao {
    public SysConfigDaoImpl() {
        this.entityClass = SysConfig.class;
        this.idColumnName = "sysConfigId";
    }

    /**
     * 查询城市
     * @return city
     */
    @Override
    public String getCity() {
        // Null when no City row exists.
        SysConfig config = this.findFirst2("configKey", "=", "City");
        return config != null ? config.getConfigValue() : null;
    }

    /**
     * 国家语言
     */
    @Override
    public void setCountryLanguage(String param) {
        // Creates the CountryLanguage row on first use and overwrites its value afterwards.
        SysConfig config = findFirst2("configKey", "=", "CountryLanguage");
        if (config == null) {
            config = new SysConfig();
            config.setConfigKey("CountryLanguage");
            config.setConfigValue(param);
            // save reports failure only through its boolean result, which is not checked here.
            save(config);
        } else {
            config.setConfigValue(param);
            try {
                update(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toggleConfigItem(String searchTarget, String table) {
        // table is the configKey of the list to edit and searchTarget the entry to put first.
        SysConfig config = findFirst2("configKey", "=", table);
        // A null entry clears the whole list by deleting its row and returning.
        if(searchTarget==null){
            try {
                delete(config);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (config == null) {
            config = new SysConfig();
            config.setConfigKey(table);
            config.setConfigValue(searchTarget);
            save(config);
        } else {
            // Rebuilds the list without the new entry: for a stored "b#a#c" and searchTarget "a"
            // the loop yields "#b#c", so the stored value becomes "a#b#c".
            String[] jobSearch = config.getConfigValue().split("#");
            String jobSearchTemp = "";
            for (int j = 0; j < jobSearch.length; j++) {
                if (!jobSearch[j].equals(searchTarget)) {
                    jobSearchTemp = jobSearchTemp + "#" + jobSearch[j];
                }
            }
            config.setConfigValue(searchTarget + jobSearchTemp);
            try {
                update(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getCategoryPath() {
        // Returns "1." when no categorypath row exists.
        SysConfig config = this.findFirst2("configKey", "=", "categorypath");
        return config != null ? config.getConfigValue() : "1.";
    }

    /**
     * 设置城市
     * @param cityProvince
     */
    @Override
    public void setCity(String cityProvince) {
        // Uses the same find, then update or insert steps as setCountryLanguage, under the City
        // key that getCity reads.
        SysConfig config = this.findFirst2("configKey", "=", "City");
        if (config == null) {
            config = new SysConfig();
            config.setConfigKey("City");
            config.setConfigValue(cityProvince);
            this.save(config);
        } else {
            config.setConfigValue(cityProvince);
            try {
                update(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *设置目录
     * @param s
     */
    @Override
    public void setCategoryPath(String s) {
        // Writes the categorypath key that getCategoryPath reads.
        SysConfig config = this.findFirst2("configKey", "=", "categorypath");
        if (config == null) {
            config = new SysConfig();
            config.setConfigKey("categorypath");
            config.setConfigValue(s);
            this.save(config);
        } else {
            config.setConfigValue(s);
            try {
                update(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String[] getZpJobSearch() {
        // Null when nothing is stored; otherwise the entries in stored order, newest first, e.g.
        // "a#b" gives {"a", "b"}.
        SysConfig config = findFirst2("configKey", "=", "zpJobsearch");
        return config != null ? config.getConfigValue().split("#") : null;
    }

    @Override
    public void setZpJobSearch(String searchValue) {
        // Edits the list in the same way as toggleConfigItem, always under the zpJobsearch key.
        SysConfig config = findFirst2("configKey", "=", "zpJobsearch");
        if(searchValue==null){
            try {
                delete(config);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // First entry for the key: the row is created holding just this value.
        if (config == null) {
            config = new SysConfig();
            config.setConfigKey("zpJobsearch");
            config.setConfigValue(searchValue);
            save(config);
        } else {
            // With a stored "x#y" and searchValue "y", temp is "#x", so the new value is "y#x".
            String[] jobSearch = config.getConfigValue().split("#");
            String jobSearchTemp = "";
            for (int j = 0; j < jobSearch.length; j++) {
                if (!jobSearch[j].equals(searchValue)) {
                    jobSearchTemp = jobSearchTemp + "#" + jobSearch[j];
                }
            }
            config.setConfigValue(searchValue + jobSearchTemp);
            try {
                update(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String[] getBusinessSearch() {
        // Reads the businessSearch list written by setBusinessSearch; null when it is absent.
        SysConfig config = findFirst2("configKey", "=", "businessSearch");
        return config != null ? config.getConfigValue().split("#") : null;
    }

    @Override
    public void setBusinessSearch(String searchValue) {
        // Edits the list in the same way as toggleConfigItem, always under the businessSearch key.
        SysConfig config = findFirst2("configKey", "=", "businessSearch");
        if(searchValue==null){
            try {
                delete(config);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (config == null) {
            config = new SysConfig();
            config.setConfigKey("businessSearch");
            config.setConfigValue(searchValue);
            save(config);
        } else {
            String[] jobSearch = config.getConfigValue().split("#");
            String jobSearchTemp = "";
            for (int j = 0; j < jobSearch.length; j++) {
                if (!jobSearch[j].equals(searchValue)) {
                    jobSearchTemp = jobSearchTemp + "#" + jobSearch[j];
                }
            }
            config.setConfigValue(searchValue + jobSearchTemp);
            try {
                update(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads any '#'-joined list key, such as one written by toggleConfigItem; null when the key is
     * absent.
     */
    public  String[] getConfigArray(String s){
        SysConfig configValue = this.findFirst2("configKey", "=", s);
        return configValue!=null?configValue.getConfigValue().split("#"):null;
    }

}
