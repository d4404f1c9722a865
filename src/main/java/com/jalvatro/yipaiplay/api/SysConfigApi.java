/*
 * Gathers, under one interface, synchronous settings access and a large set of requests covering
 * shopping carts and orders, sellers, jobs and résumés, elections, lucky draws, instant messages
 * and collections. The synchronous members return a String, String[] or boolean: key lookup, a
 * cache-expiry check, saved paths and ids, and search-key lists. Every method that takes an
 * Android Handler returns void, so those calls never yield a value directly. In most of them the
 * Handler is the first argument, but a few put it last. Ids appear as String, Integer or Long
 * depending on the method, so each signature has to be checked.
 */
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
     * Answers synchronously with a String, so it needs no Handler; saveSysConfig below takes the
     * same String key plus a String value.
     */
    String getConfigByKey(String key);

    /**
     * The interval arrives as a String rather than a number, and the boolean answer is returned at
     * once; how that String is read is up to the implementation.
     */
    boolean isCacheExpired(String key, String interval);

    void saveSysConfig(String key, String value);

    void loadSysConfigValue(Handler handler, String configKey);

    void loadUnreadZpCount(Handler handler);

    void getSeller(Handler handler, String sellersId);

    void getImWithOneNext(Handler handler, String refUserId, String nowCount);

    void getMyCategory(Handler handler, String sellersId);

    void searchMyOrders(android.os.Handler handler, java.lang.String key);

    void getOrderInfo(android.os.Handler handler, java.lang.String orderSalesId);

    void shSaleOrder(android.os.Handler handler, java.lang.String orderSalesId);

    void deleteOrderComment(android.os.Handler handler, java.lang.String prodRatingId);

    void getReqTo(android.os.Handler handler, java.lang.String smKey);

    /**
     * Keyed by orderSalesId, whereas saveMjQxtk and saveQdtk below take an orderSalesTkId; both
     * are plain Strings, so swapping the two kinds of id still compiles.
     */
    void getOrderSalesTk(android.os.Handler handler, java.lang.String orderSalesId);

    void saveMjQxtk(android.os.Handler handler, java.lang.String orderSalesTkId);

    void saveQdtk(android.os.Handler handler, java.lang.String orderSalesTkId);

    void getMyImList(android.os.Handler handler, java.lang.String pageId);

    void getImWithOneReads(android.os.Handler handler, java.lang.String refUserId);

    void getMyCoupons(android.os.Handler handler, java.lang.String current);

    void setJalvaTroBea(String value);

    /**
     * Takes tel, telQh, regCode and pwd in the same order as the last four arguments of
     * AppUserApi.thirdPartyRegister.
     */
    void saveMyInfoPwd(Handler handler, String tel, String telQh, String regCode, String pwd);

    void saveDianJia(Handler handler, String sellersId, String name, String categoryPath, String shDesc, String phone);

    /**
     * All three point values and the anonymous flag are Strings, so no numeric or boolean check
     * happens at compile time.
     */
    void orderSellerComment(Handler handler, String sellersId, String orderSalesId, String pointFw, String pointHj, String pointPz, String anonymous);

    /**
     * Has exactly the same seven String parameters, in the same order, as getShoppingCategoryBean
     * below; pageId is a String here too.
     */
    void getPublishSaleFront(Handler handler, String pageId, String categorypath, String priceRange, String regionPath, String searchKey, String px, String recommendedTypeId);

    void getShoppingCategoryBean(Handler handler, String pageId, String categorypath, String priceRange, String regionPath, String searchKey, String px, String recommendedTypeId);

    /**
     * The getters and setters from here down to setZpResumeId read or write Strings synchronously
     * and take no Handler.
     */
    String getLoginUserId();

    void setLoginUserId(String value);

    String getSaveCheckUpdate();

    void setSaveCheckUpdate(String value);

    String getSavePayPhoneNum();

    void setSavePayPhoneNum(String value);

    String getCategoryPath();

    void setCategoryPath(String categoryPath);

    /**
     * Takes a whole Category entity, while getCategoryName beside it returns only a String.
     */
    void saveCategory(Category category);

    String getCategoryName();

    String getSellerListCityName();

    /**
     * Takes a whole Region entity, while the nearby path and city-name members deal only in
     * Strings.
     */
    void saveRegion(Region region);

    String getCountryRegionPath();

    void setCountryRegionPath(String value);

    String getCityNames();

    void saveCityNames(String cityNames);

    String getRegionPath();

    void setRegionPath(String value);

    String getZpResumeId();

    void setZpResumeId(String value);

    /**
     * Takes a single String, yet getSecondHandSearches returns String[]; the other search-key
     * pairs below have the same shape, one String in and an array out.
     */
    void setSecondHandSearches(String confStr);

    String[] getSecondHandSearches();

    /**
     * The Handler comes last here, unlike most Handler-taking methods in this interface, where it
     * comes first.
     */
    void upPromoteNum(String promoteNum, Handler handler);

    void setSearchJobsKey(String confStr);

    String[] getSearchJobsKeys();

    void setSearchResumeKey(String confStr);

    String[] getSearchResumeKeys();

    void setSellersListCityPath(String value);

    String getSellersListCityPath();

    void saveZpJobSearch(String key);

    String[] getZpJobSearch();

    void addSearchRecord(String key);

    String[] getSearchRecords();

    void inDianJia(Handler handler, String sellersId);

    /**
     * orderItemIds is one String, not a list, unlike the List<Long> item ids that the cart methods
     * take.
     */
    void getMyOrderComment(Handler handler, String orderSalesId, String orderItemIds);

    void getSellerGraph(Handler handler, String sellersId);

    void getOrderLogis(Handler handler, String orderSalesId, String logisModelToId);

    void saveOrderProduct(android.os.Handler handler, java.lang.String productId);

    void getLoginVerifyCode(android.os.Handler handler, java.lang.String tel, java.lang.String telQh);

    void getRechargeableCards(Handler handler, String categoryid);

    void getSellersPromotion(Handler handler, String sellersId, String productId);

    void getShoppingIndexBean(Handler handler, String categorypath);

    void getImWithOneIndex(Handler handler, String refUserId, String noReadCount);

    void getSellerShoppingcart(Handler handler, String sellersId);

    void sendImMessage(Handler handler, String content, String toUserId);

    void saveShortZpResume(Handler handler, ZpResumeBean zpResume);

    void getMyLookCount(Handler handler);

    void getElectionUser(Handler handler, String electionUserId);

    void getMyElectionUser(Handler handler, String electionUserId, String electionId);

    /**
     * Takes eleNum before electionId, the reverse of ElectionApi.loadNextElectionUser, which
     * otherwise receives the same three Strings; because all three are Strings, a swapped order
     * still compiles.
     */
    void getElecUser(Handler handler, String eleNum, String electionId, String upOrDown);

    void phoneElecUserSh(Handler handler, String key, String electId);

    void getPhoneElectionIndex(Handler handler, String electionId);

    /**
     * getPhoneElectionPage, getPhoneElectionPm and getPhoneElectionXs share the same (electionId,
     * pageId) String signature, so the compiler cannot catch a call made to the wrong one.
     */
    void getPhoneElectionPage(Handler handler, String electionId, String pageId);

    void getPhoneElectionPm(Handler handler, String electionId, String pageId);

    void getPhoneElectionXs(Handler handler, String electionId, String pageId);

    void getMyPm(Handler handler, String electionId);

    void getElectionUserComments(Handler handler, String electionUserId, String pageId);

    void getHotJobNames(Handler handler);

    void getResumeInbox(Handler handler, String pageId, String lookState);

    void getUnreadResumeCount(Handler handler);

    void saveZpJob(Handler handler, ZpJobBean zpJobBean);

    void getMyJobs(Handler handler);

    void getGrqzSxBean(Handler handler);

    void saveJobStatus(Handler handler, String zpJobId, String status);

    void saveJobRefreshTime(Handler handler, String zpJobId);

    void deleteZpJob(Handler handler, String zpJobId);

    void getMyBean(Handler handler);

    void getPaymentMethods(Handler handler);

    void getAppUserCountryCode(Handler handler);

    void editZpJob(Handler handler, String zpJobId);

    void getChargeCardTelType(Handler handler);

    void getIntegralMallIndex(android.os.Handler handler, java.lang.String categoryId);

    void getProductFrontBeanById(Handler handler, String productId);

    void getLuckyDrawIndexBean(Handler handler, String luckyDrawId, String categoryId);

    void getLuckyDrawWinBean(Handler handler, String luckyDrawId, String luckyDrawLogId);

    void submitIntegralExchange(Handler handler, java.lang.String orderSalesId, java.lang.String payType);

    void submitIntegralDh(Handler handler, String userAddressId, String count, String productId, String receiveTelephone, String payType, String ttype);

    /**
     * productId is a String here but an Integer in getOrderSmBeanZj and addToShoppingcart, while
     * productTypePriceId is a Long in all three.
     */
    void submitOrderSmBeanZj(Handler handler, java.lang.String productId, java.lang.String userAddressId, java.lang.String paymentMethodId, java.lang.Long productTypePriceId, java.lang.String sl, java.lang.String zuhe, java.lang.String psfs, java.lang.String notes, java.lang.String couponId);

    void submitOrderSmBeanOrder(Handler handler, String orderSalesId, String paymentMethodId);

    void getProductSearchKeyWords(android.os.Handler handler);

    void addToShoppingcart(android.os.Handler handler, java.lang.String sl, java.lang.String zuhe, java.lang.Long productTypePriceId, java.lang.Integer productId);

    /**
     * Takes sl, zuhe, productTypePriceId and productId in the same order as addToShoppingcart,
     * then adds userAddressId at the end.
     */
    void getOrderSmBeanZj(android.os.Handler handler, java.lang.String sl, java.lang.String zuhe, java.lang.Long productTypePriceId, java.lang.Integer productId, java.lang.String userAddressId);

    /**
     * pageId is a primitive int here, so it can never be null, whereas other paged methods in this
     * interface take it as an Integer or a String.
     */
    void getResumes(android.os.Handler handler, java.lang.String regionPath, java.lang.String resumeName, java.lang.String languageType, java.lang.String jobType, int pageId, java.lang.String keyWord);

    /**
     * Takes the same arguments as getResumes except the int pageId, which in getResumes sits just
     * before keyWord.
     */
    void getResumeRc(android.os.Handler handler, java.lang.String regionPath, java.lang.String resumeName, java.lang.String languageType, java.lang.String jobType, java.lang.String keyWord);

    void getOrderSmBeanCart(android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.Integer shoppingCartId, java.lang.String userAddressId);

    /**
     * shoppingCartId is a String here but an Integer in getOrderSmBeanCart, so a caller holding
     * the Integer must convert it; couponIds is a single String, not a list.
     */
    void submitOrderSmBeanCart(android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.String shoppingCartId, java.lang.String userAddressId, java.lang.String paymentMethodId, java.lang.String psfs, java.lang.String notes, java.lang.String couponIds);

    /**
     * Shares receiveTelephone, payType, ttype and productId with submitIntegralDh but puts
     * productId last, and it takes no address id or count.
     */
    void integralDhWxCzk(android.os.Handler handler, java.lang.String receiveTelephone, java.lang.String payType, java.lang.String ttype, java.lang.String productId);

    void setShoppingSellersSearchKeys(String confStr);

    String[] getShoppingSellersSearchKeys();

    void setShoppingProductSearchKeys(String confStr);

    String[] getShoppingProductSearchKeys();

    void setShoppingSellersProductsKeys(String confStr);

    String[] getShoppingSellersProductsKeys();

    void setShoppingOrderKeys(String confStr);

    String[] getShoppingOrderKeys();

    /**
     * isForced is a primitive boolean, so a caller must always give it a value; version is passed
     * as a String.
     */
    void checkAppUpdate(Handler handler, String version, boolean isForced);

    /**
     * recommendedTypeId and pageId are Integers here, while getPublishSaleFront takes both of them
     * as Strings.
     */
    void getRecommendedProducts(android.os.Handler handler, java.lang.Integer recommendedTypeId, java.lang.Integer pageId);

    /**
     * The cart id is an Integer and the item and price-type ids are Longs, matching
     * deleteShoppingcartItems and reToUserCollection.
     */
    void editShoppingcartItem(android.os.Handler handler, java.lang.Integer shoppingCartId, java.lang.Long shoppingcartItemId, java.lang.Long productTypePriceId, java.lang.String zuhe);

    /**
     * Takes two separate lists, cart item ids as Longs and product ids as Integers; the signature
     * sets no rule tying their lengths together.
     */
    void reToUserCollection(android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.Integer shoppingCartId, java.util.List<java.lang.Integer> productIds);

    void deleteShoppingcartItems(android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.Integer shoppingCartId);

    /**
     * The counts come as a List of Strings rather than numbers, and besides the cart id the
     * signature carries no item ids with them.
     */
    void saveShoppingcartItemCounts(android.os.Handler handler, java.util.List<java.lang.String> itemCounts, java.lang.Integer shoppingCartId);

    void getShoppingcart(android.os.Handler handler);

    void cleanUpShoppingcart(android.os.Handler handler);

    void getErShouPage(android.os.Handler handler, java.lang.String categoryPath, java.lang.Integer pageId, java.lang.String searchKey, java.lang.String priceRange, java.lang.String regionPath);

    void getErShouIndex(android.os.Handler handler, java.lang.String categoryPath);

    void getSellerTag(android.os.Handler handler, java.lang.String sellersId);

    void getSellersSearchKeyWords(android.os.Handler handler);

    void getCategoryFl(android.os.Handler handler);

    void getShoppingIndexProducts(android.os.Handler handler, java.lang.Integer pageId, java.lang.String categorypath);

    void getQjdIndex(android.os.Handler handler, java.lang.String categorypath, java.lang.String keyWords, java.lang.String pageId, java.lang.String praiseRate, java.lang.String px);

    void getMyProductListBeans(android.os.Handler handler, java.lang.String pageId, java.lang.String pxType, java.lang.String sellersId, java.lang.String searchKey, java.lang.String sellerCategoryId);

    void saveElectionUser(android.os.Handler handler, ElectionUser msg);

    void uploadElectionUserVideo(android.os.Handler handler, java.lang.String path, java.lang.String electionUserId, java.lang.String electionUserDataId);

    void saveMyHeadUrl(android.os.Handler handler, java.lang.String path);

    /**
     * Has the same signature as ElectionApi.savePraiseUser.
     */
    void savePraiseUser(android.os.Handler handler, java.lang.String electionUserId);

    void getZpResumeShort(android.os.Handler handler, java.lang.String zpResumeId, java.lang.String zpResumeInboxId);

    /**
     * type is a String here, whereas UserCollectionApi.saveCollection takes the same objectId, msg
     * and type with type as an int.
     */
    void saveCollection(android.os.Handler handler, java.lang.String objectId, java.lang.String msg, java.lang.String type);

    void cancelCollection(android.os.Handler handler, java.lang.String objectId, java.lang.String ctype);

    void saveVoteToday(android.os.Handler handler, java.lang.String electionUserId, java.lang.String electionId);

    void getMyProductFrontBeans(Handler handler, Integer pageId, String type);

    void getProdRatings(android.os.Handler handler, java.lang.String productId, java.lang.Integer pageId, java.lang.String rates, java.lang.String hasImg);

    void getMyElectionUserComment(android.os.Handler handler, java.lang.String electionUserId);

    /**
     * Identifies the data by electionUserId and mediaUrl, whereas
     * ElectionApi.deleteElectionUserData takes an electionUserDataId.
     */
    void deleteElectionUserData(android.os.Handler handler, java.lang.String electionUserId, java.lang.String mediaUrl);

    /**
     * Each call takes only one file path, so attaching several files means making several calls;
     * the same holds for saveElectionUserDataFile.
     */
    void saveElectionUserFile(android.os.Handler handler, ElectionUser electionUser, java.lang.String filePath);

    void saveElectionUserDataFile(android.os.Handler handler, ElectionUserData electionUserData, java.lang.String filePath);

    void saveElectionUserComment(android.os.Handler handler, ElectionUserComment electionUser);

    void getProductFrontBean(android.os.Handler handler, java.lang.String productId, java.lang.String proType);

    void getProductMedias(android.os.Handler handler, java.lang.String productId);

    /**
     * The Handler comes last here, as it does in getLuckyDrawLog, authorize, cancelSaleOrder,
     * deleteSaleOrder and getLuckyDrawIndex.
     */
    void getMyDhOrderSales(java.lang.Integer pageId, android.os.Handler handler);

    void toJfDhOrderSales(android.os.Handler handler, java.lang.String orderSalesId);

    void getLuckyDrawLog(String luckyDrawId, Handler handler);

    void useLuckyDrawRight(Handler handler, String id);

    void getMyLuckyDrawWins(Handler handler, Integer pageId);

    void getLuckyDrawWin(Handler handler, String id);

    void toSxProd(Handler handler, String id, String status);

    void getIntegralMallDetails(android.os.Handler handler, java.lang.String productId);

    void getMyNoUsePromotion(android.os.Handler handler);

    void getImNoReceiveCount(Handler handler);

    void getShCsRegion(android.os.Handler handler);

    /**
     * Takes the rating alone; saveProductRating below takes the same ProdRating type plus a
     * List<String> of files.
     */
    void saveProductRatingNoFile(android.os.Handler handler, ProdRating info);

    void saveProductRating(android.os.Handler handler, ProdRating productRating, java.util.List<java.lang.String> files);

    /**
     * Every scalar argument, tkJe and shState included, is a String, and orderItemIds is one
     * String; files is the only list.
     */
    void saveOrderSalesTk(android.os.Handler handler, java.lang.String orderSalesId, java.lang.String orderItemIds, java.lang.String thMsg, java.lang.String shState, java.lang.String tkJe, java.util.List<java.lang.String> files);

    void saveEsProduct(android.os.Handler handler, ProductFrontBean bean, java.lang.String proType);

    void saveDjGraph(android.os.Handler handler, java.lang.String sellersId, java.lang.String filePath, java.lang.String type);

    void saveProImg(android.os.Handler handler, java.lang.String videoPath, String productId, String isDef);

    void getRegionSel(android.os.Handler handler);

    void deleteProduct(android.os.Handler handler, java.lang.String productId);

    void deleteProImg(android.os.Handler handler, String mediaUrl, String productId);

    void authorize(String autid, Handler handler);

    void deleteSellerImg(android.os.Handler handler, java.lang.String sellersId, java.lang.String sellerImgId);

    /**
     * productId is an Integer here, unlike getProductMedias, getProductFrontBean and
     * deleteProduct, which take it as a String.
     */
    void getProductGg(android.os.Handler handler, java.lang.Integer productId);

    void getMyMessageBean(Handler handler);

    String getCountryLanguage();

    void setCountryLanguage(String language);

    /**
     * A synchronous String helper with no Handler; its result comes straight back from the url
     * argument.
     */
    String getLastPathSegment(String url);

    /**
     * Takes the order id first and the Handler last, as deleteSaleOrder below does too.
     */
    void cancelSaleOrder(String orderSalesId, Handler handler);

    void deleteSaleOrder(String orderSalesId, Handler handler);

    void getMyOrdersByState(Handler handler, Integer pageId, String num);

    /**
     * Takes the Handler last, whereas getLuckyDrawIndexBean takes it first and adds a categoryId.
     */
    void getLuckyDrawIndex(String luckyDrawId, Handler handler);
}
