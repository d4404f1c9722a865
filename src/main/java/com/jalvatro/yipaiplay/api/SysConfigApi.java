package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.dao.entity.SysConfig;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserComment;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ZpJobBean;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeBean;

import java.util.List;

/**
 * 系统配置
 */
public interface SysConfigApi extends BaseApi<SysConfig> {

    /**
     * Each requestSetting method has the same shape, a Handler followed by a String configId. Only
     * requestSettingAWithKey adds a second String.
     */
    void requestSettingA(Handler handler, String configId);

    void requestSettingAWithKey(Handler handler, String configId, String configKey);

    void requestSettingB(Handler handler, String configId);

    void requestSettingC(Handler handler, String configId);

    void requestSettingD(Handler handler, String configId);

    void requestSettingE(Handler handler, String configId);

    void requestSettingF(Handler handler, String configId);

    void requestSettingG(Handler handler, String configId);

    void requestSettingH(Handler handler, String configId);

    void requestSettingI(Handler handler, String configId);

    void requestSettingJ(Handler handler, String configId);

    void requestSettingK(Handler handler, String configId);

    void requestSettingL(Handler handler, String configId);

    void requestSettingM(Handler handler, String configId);

    /**
     * Returns a String directly and takes no Handler, unlike the request methods above.
     */
    String getConfigA();

    void loadConfigs(Handler handler);

    /**
     * Returns its value for a String key directly. loadConfigByKey further down takes a Handler
     * and returns void instead.
     */
    String getConfigByKey(String key);

    /**
     * The update methods below each take a Handler and one bean. Some add a String key, and
     * updateProdRatingWithImages adds a list of ids.
     */
    void updateElectionUser(Handler handler, ElectionUser value);

    void updateElectionUserWithKey(Handler handler, ElectionUser value, String key);

    void updateElectionUserComment(Handler handler, ElectionUserComment value);

    void updateElectionUserData(Handler handler, ElectionUserData value, String key);

    void updateProdRating(Handler handler, ProdRating value);

    void updateProdRatingWithImages(Handler handler, ProdRating value, List<String> ids);

    void updateProductFront(Handler handler, ProductFrontBean data, String key);

    void updateZpJob(Handler handler, ZpJobBean data);

    void updateZpResume(Handler handler, ZpResumeBean data);

    /**
     * loadConfigById takes one boxed Integer and loadConfigByIds takes two, so the signature
     * allows null for each.
     */
    void loadConfigById(Handler handler, Integer id);

    void loadConfigByIds(Handler handler, Integer id1, Integer id2);

    /**
     * startId and size are boxed Longs and userId a boxed Integer, so the signature allows null
     * for each.
     */
    void loadConfigRange(Handler handler, Integer userId, Long startId, Long size, String tid);

    void loadConfigByType(Handler handler, Integer startIdx, String type);

    void loadConfigByName(Handler handler, String equalStr);

    void loadConfigDetail(Handler handler, String tid, Integer typeId, String pageSize, String equalStr);

    void loadConfigDetailWithExtra(Handler handler, String tid, Integer typeId, String pageSize, String text, String proId);

    void loadConfigWithParam(Handler handler, String bundleInfo, String type);

    /**
     * startDate is a Long but endDate is an Integer, so an end value above Integer.MAX_VALUE
     * (2147483647) cannot be passed. The variant below has the same types and adds a status
     * String.
     */
    void loadConfigByRange(Handler handler, String order, String type, Long startDate, Integer endDate);

    void loadConfigByRangeWithExtra(Handler handler, String order, String type, Long startDate, Integer endDate, String status);

    void loadConfigWithThree(Handler handler, String tid, String cacheKey, String bundleInfo);

    /**
     * This method takes ten parameters, and nine of them are Strings. The compiler cannot catch
     * two Strings passed in swapped order.
     */
    void saveConfigRecord(Handler handler, String tid, String userId, String cacheKey, Long exp, String newInvitation, String extra, String url, String url1, String userId1);

    void saveConfigFields(Handler handler, String type, String pageIndex, String pageSize, String info);

    void saveConfigFieldsIndexed(Handler handler, String info, String time, String path, String bundleInfo, int appId, String info1);

    void saveConfigFieldsFive(Handler handler, String status, String message, String status1, String code, String info);

    void saveConfigFieldsSix(Handler handler, String tid, String cacheKey, String key, String token, String fileType, String token1);

    void saveConfigFieldsSeven(Handler handler, String tid, String cacheKey, String accountTitle, String typeName, String code, String locId, String locId1);

    /**
     * The String list comes last, after five separate Strings.
     */
    void saveConfigFieldsList(Handler handler, String type, String errCode, String tid, String cacheKey, String title, List<String> list);

    /**
     * This is the only method here that takes a boolean flag.
     */
    void setConfigFlag(Handler handler, String urlSuffix, boolean intentFlags);

    /**
     * ids is a List<Long>. The three variants below add a String, a count with a list of Integer
     * user ids, or six more Strings.
     */
    void loadConfigsByIds(Handler handler, List<Long> ids, Integer status);

    void loadConfigsByIdsWithKey(Handler handler, List<Long> ids, Integer status, String type);

    void loadConfigsByIdsList(Handler handler, List<Long> ids, Integer count, List<Integer> userId);

    void loadConfigsByIdsRange(Handler handler, List<Long> ids, String tid, String cacheKey, String title, String rating, String sourceType, String target);

    /**
     * setCategoryConfig and setRegionConfig take no Handler and return void, so they report
     * nothing back to the caller.
     */
    void setCategoryConfig(Category category);

    void setRegionConfig(Region region);

    /**
     * The handler comes last here and in loadConfigByKey, but first in most other methods of this
     * interface.
     */
    void loadConfigByNumber(Integer id, Handler handler);

    void loadConfigByKey(String version, Handler handler);

    /**
     * Returns a boolean directly. Both arguments are Strings, so the compiler does not check their
     * order.
     */
    boolean isCacheExpired(String name, String cachedCityName);

    String getConfigB();

    void refreshConfigs(Handler handler);

    /**
     * In the delete, clear, reload, reset, lock and later groups, Handler-taking methods sit
     * beside Handler-less void ones such as clearConfig. Those void ones give the caller no
     * result.
     */
    void deleteConfigById(Handler handler, Integer id);

    void deleteConfigByIdWithKey(Handler handler, Integer index, String specialName);

    void deleteConfigByName(Handler handler, String id);

    void deleteConfigWithParam(Handler handler, String key, String string);

    void deleteConfigWithThree(Handler handler, String id, String tid, String token);

    void deleteConfigFields(Handler handler, String name, String data, String value, String index);

    void deleteConfigFieldsFive(Handler handler, String key, String value, String status, String type, String text);

    void deleteConfigFieldsSix(Handler handler, String id, String status, String code, String sku, String name, String deviceId);

    void deleteConfigFieldsSeven(Handler handler, String paramName, String type, String code, String errCode, String userId, String errMsg, String pwd);

    void deleteConfigsByKeys(Handler handler, List<String> lineInfo, Integer newTid);

    void clearConfig(String listItem);

    void clearConfigFor(String s, Handler handler);

    void clearConfigWithValue(String key, String value);

    String getConfigC();

    void reloadConfigs(Handler handler);

    void reloadConfigById(Handler handler, Integer appId, String errCode);

    void reloadConfigByName(Handler handler, String configList);

    void reloadConfigWithParam(Handler handler, String type, String s);

    void reloadConfigWithThree(Handler handler, String errMsg, String s, String s1);

    void reloadConfigFields(Handler handler, String id, String name, String extra, String url, String status);

    void resetConfig(String params);

    void resetConfigFor(String key, Handler handler);

    String getConfigD();

    void resetConfigs(Handler handler);

    void resetConfigByName(Handler handler, String str);

    void resetConfigWithParam(Handler handler, String key, String index);

    void resetConfigWithThree(Handler handler, String id, String tid, String name);

    void resetConfigFields(Handler handler, String id, String cacheKey, String title, String tid, String userId);

    void removeConfig(String keyword);

    void removeConfigFor(String listKey, Handler handler);

    String getConfigE();

    void lockConfigs(Handler handler);

    void lockConfigByName(Handler handler, String id);

    void lockConfigWithParam(Handler handler, String tid, String id);

    void lockConfigWithThree(Handler handler, String userId, String pageIndex, String pageSize);

    void unlockConfig(String object);

    void unlockConfigFor(String keyword, Handler handler);

    String getConfigF();

    void unlockConfigs(Handler handler);

    void unlockConfigByName(Handler handler, String str);

    void unlockConfigWithParam(Handler handler, String info, String extra);

    void enableConfig(String type);

    void enableConfigFor(String key, Handler handler);

    String getConfigG();

    /**
     * Besides getConfigByKey, this is the only direct getter that takes an argument.
     */
    String getConfigValue(String singleUid);

    void enableConfigs(Handler handler);

    void enableConfigByName(Handler handler, String key);

    void enableConfigWithParam(Handler handler, String s, String key);

    String getConfigH();

    void disableConfigs(Handler handler);

    void disableConfigByName(Handler handler, String id);

    void disableConfigWithParam(Handler handler, String name, String parentId);

    void disableConfig(String seller);

    String getConfigI();

    void hideConfigs(Handler handler);

    void hideConfigByName(Handler handler, String sellUid);

    void hideConfigWithParam(Handler handler, String sellId, String uid);

    void hideConfig(String id);

    void showConfigs(Handler handler);

    void showConfigByName(Handler handler, String s);

    void showConfigWithParam(Handler handler, String uid, String cacheKey);

    void showConfig(String name);

    /**
     * From here most getters return String[] rather than String. getConfigM and getConfigT still
     * return a single String.
     */
    String[] getConfigListJ();

    void pinConfigs(Handler handler);

    void pinConfigByName(Handler handler, String context3);

    void pinConfigWithParam(Handler handler, String type, String name);

    void pinConfig(String configContent);

    String[] getConfigListK();

    void unpinConfigs(Handler handler);

    void unpinConfigByName(Handler handler, String list);

    void unpinConfigWithParam(Handler handler, String rv, String pos);

    void unpinConfig(String s);

    String[] getConfigListL();

    String getConfigM();

    void sortConfigs(Handler handler);

    void sortConfigByName(Handler handler, String cousumers);

    void sortConfigWithParam(Handler handler, String toUserId, String avatar);

    void sortConfig(String key);

    String[] getConfigListN();

    void groupConfigs(Handler handler);

    void groupConfigByName(Handler handler, String tid);

    void groupConfigWithParam(Handler handler, String key, String errCode);

    void groupConfig(String name);

    String[] getConfigListO();

    void ungroupConfigs(Handler handler);

    void ungroupConfigByName(Handler handler, String tag);

    void ungroupConfigWithParam(Handler handler, String product, String num);

    void ungroupConfig(String windows);

    String[] getConfigListP();

    void cacheConfigs(Handler handler);

    void cacheConfigByName(Handler handler, String waybill);

    void cacheConfigWithParam(Handler handler, String userId, String status);

    void cacheConfig(String partnerNick);

    String[] getConfigListQ();

    void uncacheConfigs(Handler handler);

    void uncacheConfigByName(Handler handler, String order);

    void uncacheConfigWithParam(Handler handler, String type, String order);

    void uncacheConfig(String taskId);

    String[] getConfigListR();

    void syncConfigs(Handler handler);

    void syncConfigByName(Handler handler, String s);

    void syncConfigWithParam(Handler handler, String num, String targetUid);

    void syncConfig(String sellSn);

    String[] getConfigListS();

    void unsyncConfigs(Handler handler);

    void unsyncConfigByName(Handler handler, String typeId);

    void unsyncConfigWithParam(Handler handler, String status, String configId);

    void unsyncConfig(String newConfig);

    String getConfigT();

    void publishConfigs(Handler handler);

    void publishConfigByName(Handler handler, String url);

    void publishConfigWithParam(Handler handler, String keyword, String cacheKey);

    void publishConfig(String setType);

    /**
     * updateConfigU to updateConfigZ come in pairs. One takes a single params String and its
     * WithKey partner takes two Strings.
     */
    void updateConfigU(Handler handler, String params);

    void updateConfigUWithKey(Handler handler, String viewId, String errMsg);

    void updateConfigV(Handler handler, String params);

    void updateConfigVWithKey(Handler handler, String key, String value);

    void updateConfigW(Handler handler, String params);

    void updateConfigWWithKey(Handler handler, String errMsg, String errCode);

    void updateConfigX(Handler handler, String params);

    void updateConfigXWithKey(Handler handler, String type, String userId);

    void updateConfigY(Handler handler, String params);

    void updateConfigYWithKey(Handler handler, String status, String errCode);

    void updateConfigZ(Handler handler, String params);

    void updateConfigZWithKey(Handler handler, String period, String userId);
}
