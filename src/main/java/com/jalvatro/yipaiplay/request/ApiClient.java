/*
 * Connects the app to its remote mobile API and to a local key-value settings table. Network
 * methods typically fill a parameter map, build a signed Volley request through ApiRequest,
 * ApiFormRequest or UploadRequest, and queue it. The outcome goes back through the caller's
 * Handler via sendResult, sendString or sendStatus. Settings go through getConfigByKey and
 * saveSysConfig on a SysConfigDao that init obtains, so init must run before anything else. The
 * stored login id is attached to many requests under varying parameter names, and
 * Constants.appParam picks both the locale sent and which '#'-separated part of a stored name is
 * read back.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.ApiFormRequest;
import com.jalvatro.yipaiplay.api.http.ApiRequest;
import com.jalvatro.yipaiplay.api.http.UploadRequest;
import com.jalvatro.yipaiplay.dao.SysConfigDao;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.dao.entity.SellerImg;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.entity.SysConfig;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.dao.pojo.AppUserCountryCodeListBean;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserComment;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.dao.pojo.OrderSalesTk;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.dao.pojo.SellerCategory;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.GsonUtils;
import com.jalvatro.yipaiplay.utils.LocationHelper;
import com.jalvatro.yipaiplay.utils.NetworkUtils;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;
import com.jalvatro.yipaiplay.utils.bean.GrqzSxBean;
import com.jalvatro.yipaiplay.utils.bean.ImBean;
import com.jalvatro.yipaiplay.utils.bean.ImListBean;
import com.jalvatro.yipaiplay.utils.bean.ImWoneBean;
import com.jalvatro.yipaiplay.utils.bean.IntegralMallBean;
import com.jalvatro.yipaiplay.utils.bean.JfDhBean;
import com.jalvatro.yipaiplay.utils.bean.JfDhOrderSales;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;
import com.jalvatro.yipaiplay.utils.bean.LuckyDraw;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawIndexBean;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawLog;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawWin;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawWinBean;
import com.jalvatro.yipaiplay.utils.bean.MessageBean;
import com.jalvatro.yipaiplay.utils.bean.MyBean;
import com.jalvatro.yipaiplay.utils.bean.OrderComBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;
import com.jalvatro.yipaiplay.utils.bean.OrderLogis;
import com.jalvatro.yipaiplay.utils.bean.OrderSmBean;
import com.jalvatro.yipaiplay.utils.bean.OrderXqBean;
import com.jalvatro.yipaiplay.utils.bean.PaymentMethod;
import com.jalvatro.yipaiplay.utils.bean.PhoneElectionBean;
import com.jalvatro.yipaiplay.utils.bean.ProductEsBean;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ProductListBean;
import com.jalvatro.yipaiplay.utils.bean.PromotionBean;
import com.jalvatro.yipaiplay.utils.bean.PromotionQBean;
import com.jalvatro.yipaiplay.utils.bean.RegionBean;
import com.jalvatro.yipaiplay.utils.bean.SellersBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingCategoryBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2;
import com.jalvatro.yipaiplay.utils.bean.ShoppingSellersBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartBean;
import com.jalvatro.yipaiplay.utils.bean.ZpJobBean;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeBean;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeList;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeRcBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends AbstractRequest typed on SysConfig and implements SysConfigApi. The fields used below
 * without a declaration here (requestQueue, gson, gsonInstance, context, dao, sysConfig,
 * cacheName, listType, beanClass) are inherited from the base class and are filled partly by the
 * constructor and partly by init.
 */
public class ApiClient extends AbstractRequest<SysConfig> implements SysConfigApi {
    /**
     * Settings DAO. It stays null until init runs, so getConfigByKey, saveSysConfig and every
     * getter or setter built on them throw NullPointerException if called earlier.
     */
    private SysConfigDao sysConfigDao = null;

    /**
     * Gives the base class the cache name plus the list type and bean class it needs for SysConfig
     * rows. The DAO is not looked up here; that waits for init, which has a Context.
     */
    public ApiClient(String cacheName) {
        super();
        this.cacheName = cacheName;
        // The anonymous TypeToken subclass keeps the generic argument List<SysConfig> at runtime,
        // which a plain List.class literal cannot carry.
        this.listType = new TypeToken<List<SysConfig>>() {
        }.getType();
        this.beanClass = SysConfig.class;
    }


    /**
     * Looks up the first row whose configKey equals key and returns its value. An absent key, or a
     * row saved with a null value, yields null, which callers across the class treat as "not set"
     * or "not logged in".
     */
    @Override
    public String getConfigByKey(String key) {
        SysConfig sysConfig = sysConfigDao.findFirst2("configKey", "=", key);
        if (sysConfig != null) {
            return sysConfig.getConfigValue();
        } else {
            return null;
        }
    }

    /**
     * Upsert: an existing row for key gets its value replaced and is updated in place; otherwise a
     * new row is built and saved. A null value is stored as-is rather than deleting the row.
     * Exceptions from update or save are printed and swallowed, so a failed write gives the caller
     * no signal; the lookup before the try is not covered by that catch.
     */
    @Override
    public void saveSysConfig(String key, String value) {
        SysConfig oldValue = sysConfigDao.findFirst2("configKey", "=", key);
        try {
            SysConfig newValue;
            if (oldValue != null) {
                newValue = oldValue;
                newValue.setConfigValue(value);
                sysConfigDao.update(newValue);
            } else {
                newValue = new SysConfig();
                newValue.setConfigValue(value);
                newValue.setConfigKey(key);
                sysConfigDao.save(newValue);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers with the locally stored value while the "d1" period for configKey is still running.
     * Once it has lapsed, the value is fetched from the server instead. A fresh reply is first
     * sent to the handler and then saved, so later calls inside the next period are served from
     * the local store.
     */
    @Override
    public void loadSysConfigValue(final Handler handler, final String configKey) {
        // Ask the server only when the cached entry has expired, else answer from the local store
        if (isCacheExpired(configKey, "d1")) {
            // The config key is appended to the query string as given, without URL encoding, so
            // keys must already be URL-safe.
            StringRequest request = ApiRequest.newSignedPost("http://api.example/mobilePhone/global/getSysConfigValue?reqFrom=2&configKey=" + configKey,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            sendString(response, handler);
                            saveSysConfig(configKey, response);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network failure an empty message with what 0x00 is sent.
                            // Nothing is saved, and the previously stored value is not sent as a
                            // fallback.
                            handler.sendEmptyMessage(0x00);
                        }
                    });
            requestQueue.add(request);
            // markUpdated runs as soon as the request is queued, not inside onResponse. A fetch
            // that then fails still counts as a refresh, and until the period passes again the
            // method answers from the local store, which may hold null if nothing was ever saved.
            markUpdated(configKey);
        } else {
            // Within the period the stored value, possibly null, is passed to sendString without
            // touching the network.
            String value = getConfigByKey(configKey);
            sendString(value, handler);
        }
    }

    /**
     * Must be called once before any other method. After the base init it resolves the DAO for
     * cacheName and shares it with the base class through dao. It then sets sysConfig to this
     * instance, so sysConfig.getLoginUserId() elsewhere performs exactly the same lookup as
     * getLoginUserId().
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // The cast throws ClassCastException if DaoFactory.selectDao returns anything other than a
        // SysConfigDao for this cacheName.
        sysConfigDao = (SysConfigDao) DaoFactory.selectDao(cacheName, context);
        super.dao = sysConfigDao;
        super.sysConfig = this;
    }


    /**
     * The user id is concatenated straight into the URL, so with nobody logged in the query
     * carries the literal text "null" through Java string concatenation. Fetching and delivery are
     * done by the inherited loadString, called with its flag set to true.
     */
    @Override
    public void loadUnreadZpCount(final Handler handler) {
        loadString("http://api.example/mobilePhone/recruitment/getNoReadZp?reqFrom=2&appisiud=" + getLoginUserId(), handler, true);
    }


    /**
     * Sends sellersId and, only when logged in, the user id under "skyiw". A body that does not
     * parse into SellersBean is reported with status 0x00, and the return keeps sendResult from
     * also running.
     */
    @Override
    public void getSeller(final Handler handler, String sellersId) {
        Map<String, String> map = new HashMap<String, String>();
        if (getLoginUserId() != null) {
            map.put("skyiw", getLoginUserId());
        }
        map.put("sellersId", sellersId);
        StringRequest request =
                ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/getSeller2?reqFrom=2", map, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        SellersBean sellersBean;
                        try {
                            // Catching Exception instead of only JsonSyntaxException means any
                            // runtime failure during the parse gets the same status 0x00 report.
                            sellersBean = gson.fromJson(respMsg, SellersBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(sellersBean, handler);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Fetches a list of ImBean for the conversation with refUserId, passing nowCount through
     * unchanged. The user id goes under "auIdJm" only when logged in. The parsed list is cast to
     * Serializable for delivery, which works because Gson builds an ArrayList for a List target.
     */
    @Override
    public void getImWithOneNext(final Handler handler, String refUserId, String nowCount) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("auIdJm", sysConfig.getLoginUserId());
        }
        map.put("refUserId", refUserId);
        map.put("nowCount", nowCount);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/resources/im/inWithOneNext?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                // The type token for List<ImBean> makes Gson create ImBean elements; with a raw
                // List type it would produce generic map objects instead.
                Type listType = new TypeToken<List<ImBean>>() {
                }.getType();
                List<ImBean> list = null;
                try {
                    list = gson.fromJson(respMsg, listType);
                    // sendResult sits inside the try, so an exception thrown while delivering also
                    // lands in the catch and triggers sendStatus(0x00) as well.
                    sendResult((Serializable) list, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Lists one seller's categories as SellerCategory objects. No user id is sent. Only
     * JsonSyntaxException is turned into status 0x00; other runtime exceptions from the parse
     * leave this listener.
     */
    @Override
    public void getMyCategory(final Handler handler, String sellersId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sellersId", sellersId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/category/getMyCategory?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                Type listType = new TypeToken<List<SellerCategory>>() {
                }.getType();
                List<SellerCategory> list = null;
                // A fresh Gson from GsonUtils.createGson shadows the inherited gson field for this
                // parse only, so any settings specific to that factory apply here and not to the
                // shared instance.
                Gson gson = GsonUtils.createGson();
                try {
                    list = gson.fromJson(respMsg, listType);
                    sendResult((Serializable) list, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Searches the user's orders by key through the same sale/myOrders endpoint that
     * getMyOrdersByState pages through. Here only the user id under "sjjsdf" and the key are sent,
     * with no pageId or state.
     */
    @Override
    public void searchMyOrders(final android.os.Handler handler, java.lang.String key) {
        java.util.Map map = new java.util.HashMap();
        String userId = getLoginUserId();
        // The user id is put even when null. HashMap accepts null values, and how they end up in
        // the request is decided inside ApiFormRequest.
        map.put("sjjsdf", userId);
        map.put("key", key);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/myOrders?reqFrom=2", map, new Response.Listener<String>() {
            public void onResponse(String str) {
                Type type = new TypeToken<List<OrderItemBean>>() {
                }.getType();
                List<OrderItemBean> list = null;
                Gson gson = GsonUtils.createGson();
                try {
                    list = gson.fromJson(str, type);
                    sendResult((Serializable) list, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Status 0 is the same value as the 0x00 written in other methods, so both
                    // spellings report the same failure code.
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);

    }

    /**
     * Loads one order's details as OrderXqBean using the user id under "sjjsdf" and orderSalesId.
     * A parse error reports status 0 and returns before sendResult, so the handler gets exactly
     * one message.
     */
    @Override
    public void getOrderInfo(final android.os.Handler handler, java.lang.String orderSalesId) {
        java.util.Map map = new java.util.HashMap();
        String userId = getLoginUserId();
        map.put("sjjsdf", userId);
        map.put("orderSalesId", orderSalesId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/infoOrder?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                OrderXqBean orderXqBean = null;
                try {
                    orderXqBean = gson.fromJson(s, OrderXqBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                    return;
                }
                sendResult(orderXqBean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends the order id with the user id and forwards the server's raw reply through sendString.
     * The reply is not parsed or checked here, so the handler's owner must interpret it.
     */
    @Override
    public void shSaleOrder(final android.os.Handler handler, java.lang.String orderSalesId) {
        java.util.Map map = new java.util.HashMap();
        String userId = getLoginUserId();
        map.put("sjjsdf", userId);
        map.put("orderSalesId", orderSalesId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/shSaleOrder?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Removes a product rating identified by prodRatingId. The user id goes under "sdfouiu", and
     * the raw reply is forwarded unparsed.
     */
    @Override
    public void deleteOrderComment(final android.os.Handler handler, java.lang.String prodRatingId) {
        java.util.Map map = new java.util.HashMap();
        String userId = getLoginUserId();
        map.put("sdfouiu", userId);
        map.put("prodRatingId", prodRatingId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/delOrderCom?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Resolves smKey on the server and forwards the raw reply. Unlike most error listeners in this
     * class, this one also prints the Volley error before reporting status 0.
     */
    @Override
    public void getReqTo(final android.os.Handler handler, java.lang.String smKey) {
        java.util.Map map = new java.util.HashMap();
        map.put("smKey", smKey);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/ydJson/index/getReqTo?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the OrderSalesTk record for an order; no user id is attached. A parse error reports
     * status 0 and returns early.
     */
    @Override
    public void getOrderSalesTk(final android.os.Handler handler, java.lang.String orderSalesId) {
        java.util.Map map = new java.util.HashMap();
        map.put("orderSalesId", orderSalesId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/getOrderSalesTk?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                OrderSalesTk orderSalesTk = null;
                try {
                    orderSalesTk = gson.fromJson(s, OrderSalesTk.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                    return;
                }
                sendResult(orderSalesTk, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends only orderSalesTkId, as a signed GET form, and forwards the raw reply. saveQdtk has
     * the identical shape against a different endpoint, so parameter changes usually apply to
     * both.
     */
    @Override
    public void saveMjQxtk(final android.os.Handler handler, java.lang.String orderSalesTkId) {
        java.util.Map map = new java.util.HashMap();
        map.put("orderSalesTkId", orderSalesTkId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/saveMjQxtk?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Same request shape as saveMjQxtk, sent to sale/saveQdtk instead; the reply is forwarded
     * unparsed.
     */
    @Override
    public void saveQdtk(final android.os.Handler handler, java.lang.String orderSalesTkId) {
        java.util.Map map = new java.util.HashMap();
        map.put("orderSalesTkId", orderSalesTkId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/saveQdtk?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pages through the user's conversation list. pageId is optional, and when it is null the
     * parameter is left out, so the server picks the page.
     */
    @Override
    public void getMyImList(final android.os.Handler handler, java.lang.String pageId) {
        java.util.Map map = new java.util.HashMap();
        if (sysConfig.getLoginUserId() != null) {
            map.put("auIdJm", sysConfig.getLoginUserId());
        }
        if (pageId != null) {
            map.put("pageId", pageId);
        }
        // The parsed ImListBean list is delivered from inside the try; any parse exception reports
        // status 0 instead.
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shopSeller/index/myImList?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                Type type = new TypeToken<List<ImListBean>>() {
                }.getType();
                List<ImListBean> list = null;
                try {
                    list = gson.fromJson(str, type);
                    sendResult((Serializable) list, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * With nobody logged in this returns before building a request, and no message at all reaches
     * the handler, so callers must not wait for one in that case.
     */
    @Override
    public void getImWithOneReads(final android.os.Handler handler, java.lang.String refUserId) {
        java.util.Map map = new java.util.HashMap();
        if (sysConfig.getLoginUserId() == null) {
            return;
        }
        map.put("auIdJm", sysConfig.getLoginUserId());
        map.put("refUserId", refUserId);
        // Reads the messages of one conversation with refUserId. The reply is parsed into a list
        // of ImBean, the same element type getImWithOneNext uses.
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/resources/im/inWithOneGetReads?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                Type type = new TypeToken<List<ImBean>>() {
                }.getType();
                List<ImBean> list = null;
                try {
                    list = gson.fromJson(str, type);
                    sendResult((Serializable) list, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pages the user's coupons, with current as the page value. The user id under "sjjsdf" is put
     * even when null.
     */
    @Override
    public void getMyCoupons(final android.os.Handler handler, java.lang.String current) {
        java.util.Map map = new java.util.HashMap();
        map.put("sjjsdf", sysConfig.getLoginUserId());
        map.put("current", current);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/getMyCoupon20181030?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                Type type = new TypeToken<List<PromotionQBean>>() {
                }.getType();
                List<PromotionQBean> list = null;
                try {
                    list = gson.fromJson(str, type);
                    sendResult((Serializable) list, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Stores the given string under the settings key "JalvaTroBea". getIntegralMallIndex,
     * toJfDhOrderSales and getIntegralMallDetails call it with their whole raw response body
     * whenever that body parses to a non-null object.
     */
    public void setJalvaTroBea(String value) {
        saveSysConfig("JalvaTroBea", value);
    }

    /**
     * Only non-null arguments become form fields, so a null argument omits the field rather than
     * sending it empty. This is the only request in the class built on an https URL; it goes out
     * as a signed POST form and its raw reply is forwarded.
     */
    @Override
    public void saveMyInfoPwd(final Handler handler, String tel, String telQh, String regCode, String pwd) {
        Map<String, String> map = new HashMap<String, String>();
        if (getLoginUserId() != null) {
            map.put("udocd", getLoginUserId());
        }
        if (tel != null) {
            map.put("tel", tel);
        }
        if (telQh != null) {
            map.put("telQh", telQh);
        }
        if (regCode != null) {
            map.put("regCode", regCode);
        }
        if (pwd != null) {
            map.put("pwd", pwd);
        }
        StringRequest request = ApiFormRequest.newSignedPost("https://api.example/mobilePhone/user/saveMyInfoPwd?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * sellersId and the user id under "sdfouiu" are optional, while name, categoryPath, shDesc and
     * phone are always put, even when null. The raw reply is forwarded through sendString.
     */
    @Override
    public void saveDianJia(final Handler handler, String sellersId, String name, String categoryPath, String shDesc, String phone) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sdfouiu", sysConfig.getLoginUserId());
        }
        if (sellersId != null) {
            map.put("sellersId", sellersId);
        }
        map.put("name", name);
        map.put("categoryPath", categoryPath);
        map.put("shDesc", shDesc);
        map.put("phone", phone);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/saveDianJia?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends the three point values and the anonymous flag exactly as the caller supplied them. No
     * range or format check is made here, and the user id is put even when null.
     */
    @Override
    public void orderSellerComment(final Handler handler, String sellersId, String orderSalesId, String pointFw, String pointHj, String pointPz, String anonymous) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("skyiw", getLoginUserId());
        map.put("sellersId", sellersId);
        map.put("orderSalesId", orderSalesId);
        map.put("pointFw", pointFw);
        map.put("pointHj", pointHj);
        map.put("pointPz", pointPz);
        map.put("anonymous", anonymous);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/orderSellerComment?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Builds the same filter set as getShoppingCategoryBean. pageId is always sent, while every
     * other filter, and the user id under "sdfouiu", is added only when non-null. The reply is
     * parsed into ShoppingCategoryBean with the inherited gsonInstance.
     */
    @Override
    public void getPublishSaleFront(final Handler handler, String pageId, String categorypath, String priceRange, String regionPath, String searchKey, String px, String recommendedTypeId) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sdfouiu", sysConfig.getLoginUserId());
        }
        map.put("pageId", pageId);
        if (recommendedTypeId != null) {
            map.put("recommendedTypeId", recommendedTypeId);
        }
        if (categorypath != null) {
            map.put("categorypath", categorypath);
        }
        if (priceRange != null) {
            map.put("priceRange", priceRange);
        }
        if (regionPath != null) {
            map.put("regionPath", regionPath);
        }
        if (searchKey != null) {
            map.put("searchKey", searchKey);
        }
        if (px != null) {
            map.put("px", px);
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/getPublishSaleFront?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                ShoppingCategoryBean shoppingCategoryBean;
                try {
                    shoppingCategoryBean = gsonInstance.fromJson(respMsg, ShoppingCategoryBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                    return;
                }
                sendResult(shoppingCategoryBean, handler);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Identical in parameters and parsing to getPublishSaleFront; only the endpoint
     * sellerIndex/shoppingCategoryBean differs, so a change to the filter set normally belongs in
     * both.
     */
    @Override
    public void getShoppingCategoryBean(final Handler handler, String pageId, String categorypath, String priceRange, String regionPath, String searchKey, String px, String recommendedTypeId) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sdfouiu", sysConfig.getLoginUserId());
        }
        map.put("pageId", pageId);
        if (recommendedTypeId != null) {
            map.put("recommendedTypeId", recommendedTypeId);
        }
        if (categorypath != null) {
            map.put("categorypath", categorypath);
        }
        if (priceRange != null) {
            map.put("priceRange", priceRange);
        }
        if (regionPath != null) {
            map.put("regionPath", regionPath);
        }
        if (searchKey != null) {
            map.put("searchKey", searchKey);
        }
        if (px != null) {
            map.put("px", px);
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/shoppingCategoryBean?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                ShoppingCategoryBean shoppingCategoryBean;
                try {
                    shoppingCategoryBean = gsonInstance.fromJson(respMsg, ShoppingCategoryBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                    return;
                }
                sendResult(shoppingCategoryBean, handler);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Returns the encoded id written by setLoginUserId, not the raw number, so every request that
     * attaches it carries the encoded form. Null means nobody is logged in, and each call performs
     * a fresh DAO lookup.
     */
    @Override
    public String getLoginUserId() {
        return getConfigByKey("LoginUserId");
    }

    /**
     * A numeric string is parsed with Integer.parseInt and stored in encoded form. Null or an
     * empty string deletes the row, so getLoginUserId then returns null. A non-numeric value, or
     * one outside int range, throws NumberFormatException before anything is stored.
     */
    @Override
    public void setLoginUserId(String value) {
        if (value != null && !value.equals("")) {

            saveSysConfig("LoginUserId", SerialCodeGenerator.getInstance().encodeValue(
                    Integer.parseInt(value)));
        } else {
            sysConfigDao.deleteWhere("configKey", "=", "LoginUserId");
        }
    }

    @Override
    public String getSaveCheckUpdate() {
        return getConfigByKey("SaveCheckUpdate");
    }

    /**
     * Both branches store the value as given, so null is written as a null value rather than
     * deleting the row. checkAppUpdate calls this with null when the app version has changed.
     */
    @Override
    public void setSaveCheckUpdate(String value) {
        if (value != null) {
            saveSysConfig("SaveCheckUpdate", value);
        } else {
            saveSysConfig("SaveCheckUpdate", null);
        }
    }

    /**
     * The key "savePayPhoneNum" starts with a lowercase letter, unlike most keys here; the setter
     * below must keep the same spelling for the pair to match.
     */
    @Override
    public String getSavePayPhoneNum() {
        return getConfigByKey("savePayPhoneNum");
    }

    @Override
    public void setSavePayPhoneNum(String value) {
        saveSysConfig("savePayPhoneNum", value);
    }

    /**
     * Delegates entirely to the DAO; the value does not pass through getConfigByKey or
     * saveSysConfig in this class.
     */
    @Override
    public String getCategoryPath() {
        return sysConfigDao.getCategoryPath();
    }

    @Override
    public void setCategoryPath(String categoryPath) {
        sysConfigDao.setCategoryPath(categoryPath);
    }

    /**
     * Packs three names into one value separated by '#', in the order getCategoryName reads them
     * back: index 0 for appParam "zh", 1 for "en", 2 for anything else. A null name becomes the
     * text "null" through concatenation. A name containing '#' would shift the parts read back.
     * Passing null stores a null value.
     */
    @Override
    public void saveCategory(Category category) {
        if (category != null) {
            saveSysConfig("categoryName", category.getCategoryname() + '#' +
                    category.getEnCategoryname() + '#' + category.getBdCategoryname());
        } else {
            saveSysConfig("categoryName", null);
        }
    }

    /**
     * Splits the stored value on '#' and picks the part for the current language. For example,
     * stored "A#B#C" with appParam "en" gives "B", and with any value other than "zh" or "en"
     * gives "C". The key is looked up twice, and an unset key returns null. The value is expected
     * to carry all three parts.
     */
    @Override
    public String getCategoryName() {
        String str = null;
        if (getConfigByKey("categoryName") != null) {
            String[] st = getConfigByKey("categoryName").split("#");
            switch (Constants.appParam) {
                case "zh":
                    str = st[0];
                    break;
                case "en":
                    str = st[1];
                    break;
                default:
                    str = st[2];
                    break;
            }
        }
        return str;
    }

    /**
     * Uses the same three-part split as getCategoryName, over "SellerListCityName". When the key
     * is unset or holds null, it falls back to LocationHelper.getLocalizedValue() instead of
     * returning null.
     */
    @Override
    public String getSellerListCityName() {
        String str = null;
        if (getConfigByKey("SellerListCityName") != null) {
            String[] st = getConfigByKey("SellerListCityName").split("#");
            switch (Constants.appParam) {
                case "zh":
                    str = st[0];
                    break;
                case "en":
                    str = st[1];
                    break;
                default:
                    str = st[2];
                    break;
            }
        } else {
            str = LocationHelper.getLocalizedValue();
        }
        return str;
    }

    /**
     * Writes the three-part value that getSellerListCityName reads: region name, English name and
     * the third name, joined by '#'. A null region stores a null value, which the getter then
     * treats as unset and replaces with the location-based name.
     */
    @Override
    public void saveRegion(Region region) {
        if (region != null) {
            saveSysConfig("SellerListCityName", region.getRegionName() + '#' +
                    region.getEnRegionName() + '#' + region.getBdRegionName());
        } else {
            saveSysConfig("SellerListCityName", null);
        }

    }

    @Override
    public String getCountryRegionPath() {
        return getConfigByKey("CountryRegionPath");
    }

    @Override
    public void setCountryRegionPath(String value) {
        saveSysConfig("CountryRegionPath", value);
    }

    /**
     * Reads the key "Channel", which is also where saveCityNames writes. The key does not follow
     * the method name, so both methods must keep using the same key.
     */
    @Override
    public String getCityNames() {
        return getConfigByKey("Channel");
    }

    @Override
    public void saveCityNames(String cityNames) {
        saveSysConfig("Channel", cityNames);
    }

    @Override
    public String getRegionPath() {
        return getConfigByKey("RegionPath");
    }

    @Override
    public void setRegionPath(String value) {
        saveSysConfig("RegionPath", value);
    }

    /**
     * Read by getMyLookCount and saveMyHeadUrl to attach the stored resume id to their requests.
     */
    @Override
    public String getZpResumeId() {
        return getConfigByKey("zpResumeId");
    }

    /**
     * Both branches store the value as given, so null leaves a row whose value is null;
     * getZpResumeId then returns null.
     */
    @Override
    public void setZpResumeId(String value) {
        if (value != null) {
            saveSysConfig("zpResumeId", value);
        } else {
            saveSysConfig("zpResumeId", null);
        }
    }

    /**
     * Hands confStr to the DAO's toggleConfigItem for the key "SecondHondSearches".
     * getSecondHandSearches reads the same key, so the spelling must stay identical in both.
     */
    @Override
    public void setSecondHandSearches(String confStr) {
        sysConfigDao.toggleConfigItem(confStr, "SecondHondSearches");
    }

    @Override
    public String[] getSecondHandSearches() {
        return sysConfigDao.getConfigArray("SecondHondSearches");
    }


    /**
     * Does nothing, and sends nothing to the handler, unless both promoteNum and a logged-in user
     * id are present. The POST itself is built and queued by the inherited postMapString.
     */
    @Override
    public void upPromoteNum(String promoteNum, final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();

        if (promoteNum == null || sysConfig.getLoginUserId() == null) {
            return;
        }
        map.put("promoteNum", promoteNum);
        map.put("sdfsdfi", sysConfig.getLoginUserId());

        postMapString(map, "http://api.example/mobilePhone/user/upPromoteNum?reqFrom=2", handler);
    }


    /**
     * Job-search history lives under "SearchJobsKey"; this setter and getSearchJobsKeys must use
     * the same key string.
     */
    @Override
    public void setSearchJobsKey(String confStr) {
        sysConfigDao.toggleConfigItem(confStr, "SearchJobsKey");
    }

    @Override
    public String[] getSearchJobsKeys() {
        return sysConfigDao.getConfigArray("SearchJobsKey");
    }

    /**
     * Resume-search history lives under "SearchResumeKey"; it is toggled and read through the same
     * two DAO calls as the job-search history.
     */
    @Override
    public void setSearchResumeKey(String confStr) {
        sysConfigDao.toggleConfigItem(confStr, "SearchResumeKey");
    }

    @Override
    public String[] getSearchResumeKeys() {
        return sysConfigDao.getConfigArray("SearchResumeKey");
    }


    /**
     * Writes "SellersListCitypath" (note the lowercase "path"); the getter below reads exactly
     * that key.
     */
    @Override
    public void setSellersListCityPath(String value) {
        saveSysConfig("SellersListCitypath", value);
    }

    /**
     * Falls back to Constants.regionPath when nothing is stored, so the result is only null if
     * that constant is also null.
     */
    @Override
    public String getSellersListCityPath() {
        String m = getConfigByKey("SellersListCitypath");
        if (m == null) {
            m = Constants.regionPath;
        }
        return m;
    }

    /**
     * Job-search history is kept by dedicated DAO methods rather than a generic settings key.
     */
    @Override
    public void saveZpJobSearch(String key) {
        sysConfigDao.setZpJobSearch(key);
    }

    @Override
    public String[] getZpJobSearch() {
        return sysConfigDao.getZpJobSearch();
    }

    /**
     * Business-search records are stored through the DAO's setBusinessSearch, and getSearchRecords
     * reads them back through getBusinessSearch.
     */
    @Override
    public void addSearchRecord(String key) {
        sysConfigDao.setBusinessSearch(key);
    }

    @Override
    public String[] getSearchRecords() {
        return sysConfigDao.getBusinessSearch();
    }

    /**
     * Requests a seller's data for editing and parses it straight into the Sellers entity rather
     * than a bean. Both sellersId and the user id under "sdfouiu" are optional.
     */
    @Override
    public void inDianJia(final Handler handler, String sellersId) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sdfouiu", sysConfig.getLoginUserId());
        }
        if (sellersId != null) {
            map.put("sellersId", sellersId);
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/inDianJia?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                Sellers sellers;
                try {
                    sellers = gsonInstance.fromJson(respMsg, Sellers.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                    return;
                }
                sendResult(sellers, handler);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the comment data for an order. orderItemIds is passed through as a single string
     * exactly as the caller built it, and no user id is attached.
     */
    @Override
    public void getMyOrderComment(final Handler handler, String orderSalesId, String orderItemIds) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderSalesId", orderSalesId);
        map.put("orderItemIds", orderItemIds);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/myOrderCom?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                OrderComBean bean = null;
                try {
                    bean = gson.fromJson(respMsg, OrderComBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                    return;
                }
                sendResult(bean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Lists a seller's images as SellerImg entities. sellersId is always put, and the user id
     * under "sdfouiu" only when logged in.
     */
    @Override
    public void getSellerGraph(final Handler handler, String sellersId) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sdfouiu", sysConfig.getLoginUserId());
        }
        map.put("sellersId", sellersId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/inGraph?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                Type type = new TypeToken<List<SellerImg>>() {
                }.getType();
                List<SellerImg> list = null;
                try {
                    list = gsonInstance.fromJson(respMsg, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                    return;
                }
                sendResult((Serializable) list, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches logistics information for an order; logisModelToId is optional and omitted when
     * null. The handler parameter is not declared final but is never reassigned, so the anonymous
     * listeners can still capture it.
     */
    @Override
    public void getOrderLogis(Handler handler, String orderSalesId,
                              String logisModelToId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderSalesId", orderSalesId);
        if (logisModelToId != null) {
            map.put("logisModelToId", logisModelToId);
        }
        StringRequest request = ApiFormRequest.newSignedGet(
                "http://api.example/mobilePhone/logis/getOrderLogis?reqFrom=2", map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        OrderLogis bean = null;
                        try {
                            bean = gson.fromJson(respMsg, OrderLogis.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Sends the product id, with the user id under "sfsadf" when logged in, and forwards the raw
     * reply.
     */
    @Override
    public void saveOrderProduct(final android.os.Handler handler, java.lang.String productId) {
        java.util.Map map = new java.util.HashMap();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sfsadf", sysConfig.getLoginUserId());
        }
        map.put("productId", productId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/saveOrderProduct?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Requests a login code for tel and telQh; each field is left out when null.
     */
    @Override
    public void getLoginVerifyCode(final android.os.Handler handler, java.lang.String tel, java.lang.String telQh) {
        java.util.Map map = new java.util.HashMap();
        if (tel != null) {
            map.put("tel", tel);
        }
        if (telQh != null) {
            map.put("telQh", telQh);
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/user/hqdlyzm?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                // Only a reply of exactly "1" marks the "yanz" key through markUpdated, so a later
                // isCacheExpired check on that key counts from this success. The reply is
                // forwarded in every case.
                if (s.equals("1")) {
                    markUpdated("yanz");
                }
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }


    /**
     * Lists rechargeable cards, optionally limited to one category. The user id goes under
     * "sdf4stt" even when null.
     */
    @Override
    public void getRechargeableCards(final Handler handler, String categoryid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sdf4stt", getLoginUserId());
        if (categoryid != null) {
            map.put("categoryid", categoryid);
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/product/rechargeableCards2?reqFrom=2",
                map, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        JfDhBean bean = null;
                        try {
                            bean = gson.fromJson(respMsg, JfDhBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }


    /**
     * Lists the promotions of a seller, optionally narrowed to one product. The user id under
     * "sfsids" is added only when logged in.
     */
    @Override
    public void getSellersPromotion(final Handler handler, String sellersId,
                                    String productId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sellersId", sellersId);
        if (productId != null) {
            map.put("productId", productId);
        }
        if (getLoginUserId() != null) {
            map.put("sfsids", getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedGet(
                "http://api.example/mobilePhone/promotion/getSellersPromotion?reqFrom=2", map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        Type type = new TypeToken<List<PromotionBean>>() {
                        }.getType();
                        List<PromotionBean> list = null;
                        try {
                            list = gson.fromJson(respMsg, type);
                            sendResult((Serializable) list, handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Works in two modes. With a categorypath it always queries the server and never stores the
     * result. Without one, a stored copy under "ShoppingIndexBean" is delivered at once and
     * refreshed silently only when the refresh period has lapsed. If no copy is stored, it falls
     * through to a normal request whose successful result is saved for next time.
     */
    @Override
    public void getShoppingIndexBean(final Handler handler, final String categorypath) {
        Map<String, String> map = new HashMap<String, String>();
        // One url serves both the background refresh and the direct request, so both hit the same
        // endpoint with the same map.
        String url = "http://api.example/mobilePhone/sellerIndex/shoppingIndexBean2?reqFrom=2";
        if (getLoginUserId() != null) {
            map.put("sdfouiu", getLoginUserId());
        }
        if (categorypath != null) {
            map.put("categorypath", categorypath);
        } else {
            if (getConfigByKey("ShoppingIndexBean") != null) {
                // Answer from the stored copy and refresh it in the background when due
                sendResult(gson.fromJson(getConfigByKey("ShoppingIndexBean"),
                        ShoppingIndexBean2.class), handler);
                // The refresh period is tracked per region by appending Constants.regionPath to
                // the key; for example, region path "1.23" gives the key
                // "getShoppingIndexBean1.23".
                String cacheKey = "getShoppingIndexBean" + Constants.regionPath;
                if (isCacheExpired(cacheKey, "h2")) {
                    StringRequest request2 = ApiFormRequest.newSignedGet(url, map,
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String respMsg) {
                                    // The background refresh only saves a body that parses to a
                                    // non-null bean. It never calls sendResult, so the screen
                                    // keeps the copy already delivered until the next call reads
                                    // the stored one.
                                    ShoppingIndexBean2 bean = null;
                                    try {
                                        bean = gson.fromJson(respMsg, ShoppingIndexBean2.class);
                                        if (bean != null) {
                                            saveSysConfig("ShoppingIndexBean",
                                                    respMsg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A refresh failure sends status 0x00 even though a result
                                        // from the stored copy has already gone to the same
                                        // handler, so that handler may see a success followed by a
                                        // failure.
                                        sendStatus(0x00, handler);
                                    }
                                }

                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    sendStatus(0x00, handler);
                                }
                            });
                    requestQueue.add(request2);
                    // The key is marked as soon as the refresh is queued, so a failed refresh is
                    // not retried until the period passes again.
                    markUpdated(cacheKey);
                }
                // Ends the cached mode here; without this return the method would also fall
                // through and fire the full request below.
                return;
            }
        }
        // Reached when a categorypath is given or when nothing has been stored yet.
        StringRequest request = ApiFormRequest
                .newSignedGet(url, map, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        ShoppingIndexBean2 bean = null;
                        try {
                            bean = gson.fromJson(respMsg, ShoppingIndexBean2.class);
                            // The categorypath == null check keeps filtered results out of the
                            // shared stored copy; only the unfiltered home data is saved.
                            if (bean != null && categorypath == null) {
                                saveSysConfig("ShoppingIndexBean",
                                        respMsg);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Opens a conversation with refUserId. noReadCount defaults to "1" when null, so the parameter
     * is always present.
     */
    @Override
    public void getImWithOneIndex(final Handler handler, String refUserId,
                                  String noReadCount) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("auIdJm", sysConfig.getLoginUserId());
        }
        if (noReadCount != null) {
            map.put("noReadCount", noReadCount);
        } else {
            map.put("noReadCount", "1");
        }
        map.put("refUserId", refUserId);
        StringRequest request = ApiFormRequest.newSignedGet(
                "http://api.example/mobilePhone/resources/im/inWithOneIndex?reqFrom=2",
                map, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        ImWoneBean bean = null;
                        try {
                            bean = gsonInstance.fromJson(respMsg, ImWoneBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }


    /**
     * Uses the same endpoint as getShoppingcart but adds sellersId to limit the result to one
     * seller. Unlike getShoppingcart, it does not stop when nobody is logged in; it sends the null
     * user id under "sfsadf".
     */
    @Override
    public void getSellerShoppingcart(final Handler handler, String sellersId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sfsadf", getLoginUserId());
        map.put("sellersId", sellersId);
        StringRequest request = ApiFormRequest.newSignedGet(
                "http://api.example/mobilePhone/shoppingcart/getShoppingcart?reqFrom=2", map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        ShoppingcartBean bean = null;
                        try {
                            bean = gson.fromJson(respMsg, ShoppingcartBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Sends a chat message as a signed GET form with the content, the recipient, and the sender
     * under "auIdJm" when logged in. The server's raw reply is forwarded.
     */
    @Override
    public void sendImMessage(final Handler handler,
                              String content, String toUserId) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("auIdJm", sysConfig.getLoginUserId());
        }
        map.put("content", content);
        map.put("toUserId", toUserId);
        StringRequest request = ApiFormRequest.newSignedGet(
                "http://api.example/mobilePhone/resources/im/sendMessageHttp?reqFrom=2",
                map, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        sendString(respMsg, handler);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Starts from the map returned by zpResume.getParams() and puts the user id under "akhivdu"
     * into it before posting. The raw reply is forwarded.
     */
    @Override
    public void saveShortZpResume(final Handler handler, ZpResumeBean zpResume) {
        Map<String, String> map = zpResume.getParams();
        map.put("akhivdu", getLoginUserId());
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/zpResume/saveShortZpResume?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }


    /**
     * Reads how often the resume has been viewed. The user id is always put, and the stored resume
     * id is added only when set.
     */
    @Override
    public void getMyLookCount(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("akhivdu", sysConfig.getLoginUserId());
        if (sysConfig.getZpResumeId() != null) {
            map.put("zpResumeId ", sysConfig.getZpResumeId());
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/zpResume/getMyLookCount?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches one election entrant. The user id under "uosd8ku" is optional. A parse failure is
     * reported with status 0x00 without printing the exception, so nothing reaches the log.
     */
    @Override
    public void getElectionUser(final Handler handler, String electionUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionUserId", electionUserId);
        if (getLoginUserId() != null) {
            map.put("uosd8ku", getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/electionUser?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    ElectionUser electionUser;
                    electionUser = gson.fromJson(respMsg, ElectionUser.class);
                    sendResult(electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the logged-in user's entry in an election. electionId is always sent, while
     * electionUserId and the user id are optional.
     */
    @Override
    public void getMyElectionUser(final Handler handler, String electionUserId, String electionId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionId", electionId);
        if (getLoginUserId() != null) {
            map.put("uosd8ku", getLoginUserId());
        }
        if (electionUserId != null) {
            map.put("electionUserId", electionUserId);
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/getMyElectionUser?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    ElectionUser electionUser;
                    electionUser = gson.fromJson(respMsg, ElectionUser.class);
                    sendResult(electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches an entrant by eleNum within an election; upOrDown is passed through unchanged. Its
     * reply parses the same way as getElectionUser, into a single ElectionUser.
     */
    @Override
    public void getElecUser(final Handler handler, String eleNum, String electionId, String upOrDown) {
        Map<String, String> map = new HashMap<>();
        map.put("eleNum", eleNum);
        map.put("electionId", electionId);
        map.put("upOrDown", upOrDown);
        if (getLoginUserId() != null) {
            map.put("uosd8ku", getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/getElecUser?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    ElectionUser electionUser;
                    electionUser = gson.fromJson(respMsg, ElectionUser.class);
                    sendResult(electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Searches entrants of an election by key and returns a list of ElectionUser. No user id is
     * attached.
     */
    @Override
    public void phoneElecUserSh(final Handler handler, String key, String electId) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("electionId", electId);
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/phoneElecUserSh?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ElectionUser>>() {
                    }.getType();
                    List<ElectionUser> electionUser;
                    electionUser = gson.fromJson(respMsg, type);
                    sendResult((Serializable) electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads an election's index data as PhoneElectionBean. This group of election screens sends
     * the user id under "ayuisdfo" rather than "uosd8ku".
     */
    @Override
    public void getPhoneElectionIndex(final Handler handler, String electionId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionId", electionId);
        if (getLoginUserId() != null) {
            map.put("ayuisdfo", getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/phoneElectionIndex?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    PhoneElectionBean phoneElectionBean;
                    phoneElectionBean = gson.fromJson(respMsg, PhoneElectionBean.class);
                    sendResult(phoneElectionBean, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pages the entrants of an election. The page goes under the lowercase name "pageid", unlike
     * the "pageId" used by most other requests here.
     */
    @Override
    public void getPhoneElectionPage(final Handler handler, String electionId, String pageId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionId", electionId);
        map.put("pageid", pageId);
        if (getLoginUserId() != null) {
            map.put("ayuisdfo", getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/phoneElectionPage?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ElectionUser>>() {
                    }.getType();
                    List<ElectionUser> electionUser;
                    electionUser = gson.fromJson(respMsg, type);
                    sendResult((Serializable) electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Same parameters and list parsing as getPhoneElectionPage; only the endpoint phoneElectionPm
     * differs.
     */
    @Override
    public void getPhoneElectionPm(final Handler handler, String electionId, String pageId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionId", electionId);
        map.put("pageid", pageId);
        if (getLoginUserId() != null) {
            map.put("ayuisdfo", getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/phoneElectionPm?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ElectionUser>>() {
                    }.getType();
                    List<ElectionUser> electionUser;
                    electionUser = gson.fromJson(respMsg, type);
                    sendResult((Serializable) electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Same parameters and list parsing as getPhoneElectionPage, against phoneElectionXs.
     */
    @Override
    public void getPhoneElectionXs(final Handler handler, String electionId, String pageId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionId", electionId);
        map.put("pageid", pageId);
        if (getLoginUserId() != null) {
            map.put("ayuisdfo", getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/phoneElectionXs?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ElectionUser>>() {
                    }.getType();
                    List<ElectionUser> electionUser;
                    electionUser = gson.fromJson(respMsg, type);
                    sendResult((Serializable) electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the logged-in user's own ElectionUser record for an election, with the user id under
     * "ayuisdfo" when available.
     */
    @Override
    public void getMyPm(final Handler handler, String electionId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionId", electionId);
        if (getLoginUserId() != null) {
            map.put("ayuisdfo", getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/getMyPm?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    ElectionUser electionUser;
                    electionUser = gson.fromJson(respMsg, ElectionUser.class);
                    sendResult(electionUser, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pages comments on one entrant, again using the lowercase "pageid". No user id is sent.
     */
    @Override
    public void getElectionUserComments(final Handler handler, String electionUserId, String pageId) {
        Map<String, String> map = new HashMap<>();
        map.put("electionUserId", electionUserId);
        map.put("pageid", pageId);
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/getElectionUserComments?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ElectionUserComment>>() {
                    }.getType();
                    List<ElectionUserComment> comments;
                    comments = gson.fromJson(respMsg, type);
                    sendResult((Serializable) comments, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Posts an empty map and expects a JSON array of string arrays. On a JsonSyntaxException the
     * list stays null, and null is still delivered through sendResult rather than as a status, so
     * the receiver must handle null.
     */
    @Override
    public void getHotJobNames(final Handler handler) {
        Map<String, String> map = new HashMap<>();

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/zpResume/getHotJobNames?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                Type type = new TypeToken<List<String[]>>() {
                }.getType();
                List<String[]> bean = null;
                try {
                    bean = gsonInstance.fromJson(respMsg, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult((Serializable) bean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pages the resume inbox, optionally filtered by lookState. Coordinates are added only when
     * Constants.latitude is non-null, and longitude is then taken as set alongside it.
     */
    @Override
    public void getResumeInbox(final Handler handler, String pageId, String lookState) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("akhivdu", sysConfig.getLoginUserId());
        map.put("pageId", pageId);
        if (lookState != null) {
            map.put("lookState", lookState);
        }
        if (Constants.latitude != null) {
            map.put("latitude", Constants.latitude);
            map.put("longitude", Constants.longitude);
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/zpResume/getResumeInbox?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ZpResumeList>>() {
                    }.getType();
                    List<ZpResumeList> zpResumes;
                    zpResumes = gson.fromJson(respMsg, type);
                    sendResult((Serializable) zpResumes, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Counts unread resumes. The user id under "akhivdu" is added when present, and the raw reply
     * is forwarded.
     */
    @Override
    public void getUnreadResumeCount(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("akhivdu", sysConfig.getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/zpResume/countNoReadJl?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Posts the job fields from zpJobBean.getParams() plus the user id under "kasdf". Both
     * coordinates are added only when Constants.longitude is non-null.
     */
    @Override
    public void saveZpJob(final Handler handler, ZpJobBean zpJobBean) {
        Map<String, String> map = zpJobBean.getParams();
        map.put("kasdf", sysConfig.getLoginUserId());
        if (Constants.longitude != null) {
            map.put("longitude", Constants.longitude);
            map.put("latitude", Constants.latitude);
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/myZpJob/zpJobSave?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Lists the user's posted jobs, parsed into ZpJob entities. The user id is put even when null.
     */
    @Override
    public void getMyJobs(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("kasdf", sysConfig.getLoginUserId());
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/myZpJob/getJobs?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ZpJob>>() {
                    }.getType();
                    List<ZpJob> zpResumes;
                    zpResumes = gson.fromJson(respMsg, type);
                    sendResult((Serializable) zpResumes, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends only a region id, the last dot-separated segment of Constants.regionPath; for example,
     * "1.23.456" gives "456". A parse failure delivers a null GrqzSxBean through sendResult
     * instead of a status.
     */
    @Override
    public void getGrqzSxBean(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        String url = "http://api.example/mobilePhone/myZpJob/getGrqzSxBean?reqFrom=2";
        map.put("regionId", getLastPathSegment(Constants.regionPath));
        StringRequest request = ApiFormRequest.newSignedPost(url, map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                GrqzSxBean bean = null;
                try {
                    bean = gsonInstance.fromJson(respMsg, GrqzSxBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult(bean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Changes a job's status to the given value and forwards the raw reply. No user id is
     * attached.
     */
    @Override
    public void saveJobStatus(final Handler handler, String zpJobId, String status) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("zpJobId", zpJobId);
        map.put("status", status);
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/myZpJob/saveStatus?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends only zpJobId to refresh that job's time and forwards the raw reply.
     */
    @Override
    public void saveJobRefreshTime(final Handler handler, String zpJobId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("zpJobId", zpJobId);
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/myZpJob/saveRefreshTime?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Deletes a job, sending the user id under "kasdf" with zpJobId, and forwards the raw reply.
     */
    @Override
    public void deleteZpJob(final Handler handler, String zpJobId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("kasdf", sysConfig.getLoginUserId());
        map.put("zpJobId", zpJobId);
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/myZpJob/delZpJob?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                sendString(respMsg, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads the user page data as MyBean. The user id goes under "sd4rtjhr" when logged in;
     * otherwise the request is still sent without it.
     */
    @Override
    public void getMyBean(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sd4rtjhr", sysConfig.getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedGet(
                "http://api.example/mobilePhone/user/myBean?reqFrom=2", map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        MyBean bean = null;
                        try {
                            bean = gsonInstance.fromJson(respMsg, MyBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Sends an empty signed map and expects a JSON array of PaymentMethod. A parse failure reports
     * status 0x00.
     */
    @Override
    public void getPaymentMethods(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shoppingcart/getPaymentMethod?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                Type type = new TypeToken<List<PaymentMethod>>() {
                }.getType();
                List<PaymentMethod> list = null;
                try {
                    list = gson.fromJson(respMsg, type);
                    sendResult((Serializable) list, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads the country dialling codes as one AppUserCountryCodeListBean. The Volley error is
     * printed before status 0x00 is sent.
     */
    @Override
    public void getAppUserCountryCode(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/user/getAppUserCountryCode?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                AppUserCountryCodeListBean bean;
                try {
                    bean = gson.fromJson(respMsg, AppUserCountryCodeListBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                    return;
                }
                sendResult(bean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads a job for editing as ZpJobBean. When zpJobId is null it is left out, so only the user
     * id is sent.
     */
    @Override
    public void editZpJob(final Handler handler, String zpJobId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("kasdf", sysConfig.getLoginUserId());
        if (zpJobId != null) {
            map.put("zpJobId", zpJobId);
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/myZpJob/editZpJobBean?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                ZpJobBean zpResume;
                try {
                    zpResume = gson.fromJson(respMsg, ZpJobBean.class);
                    sendResult(zpResume, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Forwards the raw reply for charge-card phone types; no parameters are sent.
     */
    @Override
    public void getChargeCardTelType(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/chargeCardTelType?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                sendString(json, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads the points-mall index, optionally for one category, with the user id under "sdf4stt".
     * When the body parses to a non-null bean, the raw body is also stored through setJalvaTroBea
     * before being delivered.
     */
    @Override
    public void getIntegralMallIndex(final android.os.Handler handler, java.lang.String categoryId) {
        java.util.Map map = new java.util.HashMap();
        map.put("sdf4stt", getLoginUserId());

        if (categoryId != null) {
            map.put("categoryid", categoryId);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/product/integralMallIndex?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                IntegralMallBean integralMallBean;
                integralMallBean = gson.fromJson(s, IntegralMallBean.class);
                if (integralMallBean != null) {
                    setJalvaTroBea(s);
                }
                sendResult(integralMallBean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads a product's front data, adding productId and the user id under "akhivdu" only when
     * present. A parse failure delivers null through sendResult.
     */
    @Override
    public void getProductFrontBeanById(final Handler handler, String productId) {
        Map<String, String> map = new HashMap<String, String>();
        if (productId != null) {
            map.put("productId", productId);
        }
        if (getLoginUserId() != null) {
            map.put("akhivdu", getLoginUserId());
        }
        // Maps Constants.appParam to the server locale: "zh" to zh_CN, "en" to en_US, and any
        // other value to my_MM. The same switch is repeated in several methods, so adding a
        // language means updating each copy.
        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }
        StringRequest request = ApiFormRequest.newSignedPost(
                "http://api.example/mobilePhone/product/productFrontBean?reqFrom=2", map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        ProductFrontBean bean = null;
                        try {
                            bean = gson.fromJson(respMsg, ProductFrontBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Loads the lucky-draw index with an optional draw id and category. The user id under "auoud"
     * is always put, and the locale follows appParam.
     */
    @Override
    public void getLuckyDrawIndexBean(final Handler handler, String luckyDrawId, String categoryId) {
        Map<String, String> map = new HashMap<String, String>();
        if (luckyDrawId != null) {
            map.put("luckyDrawId", luckyDrawId);
        }
        if (categoryId != null) {
            map.put("categoryid", categoryId);
        }
        map.put("auoud", getLoginUserId());
        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }
        StringRequest request = ApiFormRequest.newSignedPost(
                "http://api.example/mobilePhone/luckyDraw/luckyDrawIndex170321?reqFrom=2", map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        LuckyDrawIndexBean bean = null;
                        try {
                            bean = gsonInstance.fromJson(respMsg, LuckyDrawIndexBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendStatus(0x00, handler);
                            return;
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Performs a draw. The fixed "cjv" value "1" is always sent, while the draw id, the log id and
     * the coordinates are optional. A parse failure delivers a null LuckyDrawWinBean rather than a
     * status.
     */
    @Override
    public void getLuckyDrawWinBean(final Handler handler, String luckyDrawId, String luckyDrawLogId) {
        Map<String, String> map = new HashMap<String, String>();
        if (luckyDrawId != null) {
            map.put("luckyDrawId", luckyDrawId);
        }
        map.put("cjv", "1");
        if (luckyDrawLogId != null) {
            map.put("luckyDrawLogId", luckyDrawLogId);
        }
        if (Constants.longitude != null) {
            map.put("longitude", Constants.longitude);
            map.put("latitude", Constants.latitude);
        }
        map.put("auoud", getLoginUserId());
        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }
        StringRequest request = ApiFormRequest.newSignedPost(
                "http://api.example/mobilePhone/luckyDraw/djcj170322?reqFrom=2", map,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        LuckyDrawWinBean bean = null;
                        try {
                            bean = gsonInstance.fromJson(respMsg, LuckyDrawWinBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        sendResult(bean, handler);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0x00, handler);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Sends an existing order for points payment through the same sale/integralDh endpoint as
     * submitIntegralDh, but identifies the order by orderSalesId instead of product fields. The
     * device IP from NetworkUtils.getIpAddress2 is included only when non-null.
     */
    @Override
    public void submitIntegralExchange(final Handler handler, java.lang.String orderSalesId, java.lang.String payType) {
        Map map = new HashMap();
        map.put("sdf4stt", getLoginUserId());
        String ip = NetworkUtils.getIpAddress2(context);
        if (ip != null) {
            map.put("ip", ip);
        }

        if (payType != null) {
            map.put("payType", payType);
        }

        if (orderSalesId != null) {
            map.put("orderSalesId", orderSalesId);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/integralDh?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Places a new points exchange for count units of productId. productId and count are always
     * put; ttype, address, IP, payType and receiveTelephone only when non-null. The raw reply is
     * forwarded.
     */
    @Override
    public void submitIntegralDh(final Handler handler, String userAddressId, String count, String productId, String receiveTelephone, String payType, String ttype) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sdf4stt", getLoginUserId());
        map.put("productId", productId);
        map.put("count", count);
        String ip = NetworkUtils.getIpAddress2(context);
        if (ttype != null) {
            map.put("ttype", ttype);
        }
        if (userAddressId != null) {
            map.put("userAddressId", userAddressId);
        }
        if (ip != null) {
            map.put("ip", ip);
        }
        if (payType != null) {
            map.put("payType", payType);
        }
        if (receiveTelephone != null) {
            map.put("receiveTelephone", receiveTelephone);
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/integralDh?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Submits a direct purchase. productTypePriceId is converted with toString only when present,
     * while sl, psfs and the address, payment and product ids are always put. notes and couponId
     * are optional.
     */
    @Override
    public void submitOrderSmBeanZj(final Handler handler, java.lang.String productId, java.lang.String userAddressId, java.lang.String paymentMethodId, java.lang.Long productTypePriceId, java.lang.String sl, java.lang.String zuhe, java.lang.String psfs, java.lang.String notes, java.lang.String couponId) {
        Map map = new HashMap();
        map.put("productId", productId);
        map.put("userAddressId", userAddressId);
        map.put("paymentMethodId", paymentMethodId);
        map.put("sdf4stt", getLoginUserId());
        if (productTypePriceId != null) {
            map.put("productTypePriceId", productTypePriceId.toString());
        }
        map.put("sl", sl);

        if (zuhe != null) {
            map.put("zuhe", zuhe);
        }
        map.put("psfs", psfs);

        if (notes != null) {
            map.put("notes", notes);
        }

        if (couponId != null) {
            map.put("couponId", couponId);
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/submitOrderSmBeanZj?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pays an existing order with the chosen payment method and forwards the raw reply.
     */
    @Override
    public void submitOrderSmBeanOrder(final Handler handler, String orderSalesId, String paymentMethodId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sdf4stt", getLoginUserId());
        map.put("orderSalesId", orderSalesId);
        map.put("paymentMethodId", paymentMethodId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/submitOrderSmBeanOrder?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Expects a JSON array of strings. A parse failure leaves bean null, and that null is still
     * passed to sendResult.
     */
    @Override
    public void getProductSearchKeyWords(final android.os.Handler handler) {
        Map map = new HashMap();
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/global/productSearchKeyWords?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respStr) {
                String[] bean = null;
                Type type = new TypeToken<String[]>() {

                }
                        .getType();
                try {
                    bean = gsonInstance.fromJson(respStr, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult(bean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Adds a product to the cart. productTypePriceId and productId are converted with toString
     * only when non-null, and zuhe is optional.
     */
    @Override
    public void addToShoppingcart(final android.os.Handler handler, java.lang.String sl, java.lang.String zuhe, java.lang.Long productTypePriceId, java.lang.Integer productId) {
        Map map = new HashMap();

        map.put("sfsadf", getLoginUserId());
        map.put("sl", sl);

        if (zuhe != null) {
            map.put("zuhe", zuhe);
        }

        if (productTypePriceId != null) {
            map.put("productTypePriceId", productTypePriceId.toString());
        }

        if (productId != null) {
            map.put("productId", productId.toString());
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shoppingcart/addToShoppingcart?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Previews a direct purchase as OrderSmBean, using the same optional fields as
     * addToShoppingcart plus userAddressId. A parse failure reports status 0 and returns.
     */
    @Override
    public void getOrderSmBeanZj(final android.os.Handler handler, java.lang.String sl, java.lang.String zuhe, java.lang.Long productTypePriceId, java.lang.Integer productId, java.lang.String userAddressId) {
        Map map = new HashMap();
        map.put("sdf4stt", getLoginUserId());
        map.put("sl", sl);

        if (userAddressId != null) {
            map.put("userAddressId", userAddressId);
        }

        if (zuhe != null) {
            map.put("zuhe", zuhe);
        }

        if (productTypePriceId != null) {
            map.put("productTypePriceId", productTypePriceId.toString());
        }

        if (productId != null) {
            map.put("productId", productId.toString());
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shoppingcart/getOrderSmBeanZj?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respFrom) {
                OrderSmBean orderSmBean = null;
                try {

                    orderSmBean = gsonInstance.fromJson(respFrom, OrderSmBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                    return;
                }
                sendResult(orderSmBean, handler);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pages resume search results. All filters are optional. pageId is an int turned into text
     * with + "", so 3 becomes "3". Coordinates are attached only when Constants.latitude is set.
     */
    @Override
    public void getResumes(final android.os.Handler handler, java.lang.String regionPath, java.lang.String resumeName, java.lang.String languageType, java.lang.String jobType, int pageId, java.lang.String keyWord) {
        Map map = new HashMap();


        if (regionPath != null) {
            map.put("regionPath", regionPath);
        }

        if (keyWord != null) {
            map.put("keyWord", keyWord);
        }

        if (resumeName != null) {
            map.put("resumeName", resumeName);
        }

        if (languageType != null) {
            map.put("languageType", languageType);
        }

        if (jobType != null) {
            map.put("jobType", jobType);
        }

        if (Constants.latitude != null) {
            map.put("latitude", Constants.latitude);
            map.put("longitude", Constants.longitude);
        }
        map.put("pageId", pageId + "");


        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/zpResume/resumePg?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String respMsg) {
                try {
                    Type type = new TypeToken<List<ZpResumeList>>() {
                    }.getType();
                    List<ZpResumeList> zpResumes;
                    zpResumes = gson.fromJson(respMsg, type);
                    sendResult((Serializable) zpResumes, handler);
                } catch (Exception e) {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Uses the same filters as getResumes but without a page, and parses the reply into one
     * ZpResumeRcBean rather than a list.
     */
    @Override
    public void getResumeRc(final android.os.Handler handler, java.lang.String regionPath, java.lang.String resumeName, java.lang.String languageType, java.lang.String jobType, java.lang.String keyWord) {
        Map<String, String> map = new HashMap<String, String>();

        if (regionPath != null) {
            map.put("regionPath", regionPath);
        }

        if (keyWord != null) {
            map.put("keyWord", keyWord);
        }

        if (resumeName != null) {
            map.put("resumeName", resumeName);
        }

        if (languageType != null) {
            map.put("languageType", languageType);
        }

        if (jobType != null) {
            map.put("jobType", jobType);
        }

        if (Constants.latitude != null) {
            map.put("latitude", Constants.latitude);
            map.put("longitude", Constants.longitude);
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/zpResume/resumes?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                ZpResumeRcBean bean = gson.fromJson(respMsg, ZpResumeRcBean.class);
                sendResult(bean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Builds a purchase preview from selected cart items. shoppingCartId and userAddressId are
     * optional. The list must not be null, since the for-each would throw NullPointerException.
     */
    @Override
    public void getOrderSmBeanCart(final android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.Integer shoppingCartId, java.lang.String userAddressId) {
        Map map = new HashMap();
        map.put("sdf4stt", getLoginUserId());

        if (shoppingCartId != null) {
            map.put("shoppingCartId", shoppingCartId.toString());
        }

        if (userAddressId != null) {
            map.put("userAddressId", userAddressId);
        }

        String idStr = "";
        // Joins the non-null item ids with commas; for example, [3, null, 7] becomes "3,7,". The
        // trailing comma is then cut, and an empty list leaves an empty string.
        for (Long next : shoppingcartItemIds) {
            if (next != null) {
                idStr += next.toString() + ",";
            }
        }

        if (idStr.length() > 0) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }
        map.put("shoppingcartItemIds", idStr);

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shoppingcart/getOrderSmBeanCart?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                OrderSmBean orderSmBean = null;
                try {
                    orderSmBean = gsonInstance.fromJson(s, OrderSmBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                    return;
                }
                sendResult(orderSmBean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Submits a cart order. The item ids are joined into one comma-separated string exactly as in
     * getOrderSmBeanCart, while notes and couponIds are optional.
     */
    @Override
    public void submitOrderSmBeanCart(final android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.String shoppingCartId, java.lang.String userAddressId, java.lang.String paymentMethodId, java.lang.String psfs, java.lang.String notes, java.lang.String couponIds) {
        Map map = new HashMap();
        String idStr = "";
        for (Long next : shoppingcartItemIds) {
            if (next != null) {
                idStr += next.toString() + ",";
            }

        }
        if (idStr.length() > 0) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }
        map.put("sdf4stt", getLoginUserId());
        map.put("shoppingcartItemIds", idStr);
        map.put("userAddressId", userAddressId);
        map.put("paymentMethodId", paymentMethodId);
        map.put("shoppingCartId", shoppingCartId);
        map.put("psfs", psfs);

        if (notes != null) {
            map.put("notes", notes);
        }

        if (couponIds != null) {
            map.put("couponIds", couponIds);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/submitOrderSmBeanCart?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Places a points exchange for a phone recharge card. receiveTelephone, payType and productId
     * are always put, and ttype is optional.
     */
    @Override
    public void integralDhWxCzk(final android.os.Handler handler, java.lang.String receiveTelephone, java.lang.String payType, java.lang.String ttype, java.lang.String productId) {
        Map map = new HashMap();

        map.put("sdf4stt", getLoginUserId());
        map.put("receiveTelephone", receiveTelephone);

        map.put("payType", payType);
        if (ttype != null) {
            map.put("ttype", ttype);
        }
        map.put("productId", productId);

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/integralDhWxCzk?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);

    }

    /**
     * Search history for shopping sellers lives under "ShoppingSellersSearchKeys", toggled and
     * read through the DAO.
     */
    @Override
    public void setShoppingSellersSearchKeys(String confStr) {
        sysConfigDao.toggleConfigItem(confStr, "ShoppingSellersSearchKeys");
    }

    @Override
    public String[] getShoppingSellersSearchKeys() {
        return sysConfigDao.getConfigArray("ShoppingSellersSearchKeys");
    }

    @Override
    public void setShoppingProductSearchKeys(String confStr) {
        sysConfigDao.toggleConfigItem(confStr, "ShoppingProductSearchKeys");
    }

    @Override
    public String[] getShoppingProductSearchKeys() {
        return sysConfigDao.getConfigArray("ShoppingProductSearchKeys");
    }

    /**
     * The key "ShoppingSellersProductsKyes" is spelled this way in both the setter and the getter,
     * and the two must keep matching.
     */
    @Override
    public void setShoppingSellersProductsKeys(String confStr) {
        sysConfigDao.toggleConfigItem(confStr, "ShoppingSellersProductsKyes");
    }

    @Override
    public String[] getShoppingSellersProductsKeys() {
        return sysConfigDao.getConfigArray("ShoppingSellersProductsKyes");
    }

    /**
     * Order search history uses "ShoppingOrderKyes", with the same spelling in
     * setShoppingOrderKeys and getShoppingOrderKeys.
     */
    @Override
    public void setShoppingOrderKeys(String confStr) {
        sysConfigDao.toggleConfigItem(confStr, "ShoppingOrderKyes");
    }

    @Override
    public String[] getShoppingOrderKeys() {
        return sysConfigDao.getConfigArray("ShoppingOrderKyes");
    }

    /**
     * Records the running version, then asks the server whether an update is needed. It only asks
     * when the "CheckUpdateApp" period has lapsed or isForced is true; otherwise no message is
     * sent at all.
     */
    @Override
    public void checkAppUpdate(final Handler handler, String version, boolean isForced) {
        String len = getConfigByKey("versionName");
        // When a version was recorded before and differs from the current one, the SaveCheckUpdate
        // value is set to null. On a first run, with nothing recorded, nothing is cleared.
        if (len != null && !len.equals("") && !version.equals(len)) {
            setSaveCheckUpdate(null);
        }
        // The current version is saved on every call, before the network check, so the comparison
        // above always looks at the previous call's version.
        saveSysConfig("versionName", version);
        if (isCacheExpired("CheckUpdateApp", "d1") || isForced) {
            // The version is concatenated into the query string without encoding.
            String url = "http://api.example/mobilePhone/ydJson/index/isNeedUp?reqFrom=2&type=1&version=" + version;
            StringRequest request = ApiRequest.newSignedPost(url, new Response.Listener<String>() {

                @Override
                public void onResponse(String str) {
                    // A reply of "0" sends an empty message 0x00, and a reply longer than one
                    // character is forwarded. Any other single-character reply produces no message
                    // at all.
                    if (str.equals("0")) {
                        handler.sendEmptyMessage(0x00);
                    } else if (str != null && str.length() > 1) {
                        sendString(str, handler);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    handler.sendEmptyMessage(0x00);
                }
            });
            requestQueue.add(request);
            // Marked as soon as the request is queued, so even a failed check suppresses the next
            // non-forced check until the period passes.
            markUpdated("CheckUpdateApp");
        }
    }

    /**
     * Pages recommended products. Both Integer arguments are converted with toString only when
     * non-null, and the reply is a list of ProductListBean.
     */
    @Override
    public void getRecommendedProducts(final android.os.Handler handler, java.lang.Integer recommendedTypeId, java.lang.Integer pageId) {
        Map map = new HashMap();
        if (recommendedTypeId != null) {
            map.put("recommendedTypeId", recommendedTypeId.toString());
        }

        if (pageId != null) {
            map.put("pageId", pageId.toString());
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/product/getRecommendedProduct?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<ProductListBean>>() {


                }.getType();
                List<ProductListBean> list = null;
                try {
                    list = gson.fromJson(s, type);
                    sendResult((Serializable) list, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Changes the variant of a cart item. The three numeric ids are optional, while zuhe is always
     * put even when null.
     */
    @Override
    public void editShoppingcartItem(final android.os.Handler handler, java.lang.Integer shoppingCartId, java.lang.Long shoppingcartItemId, java.lang.Long productTypePriceId, java.lang.String zuhe) {
        Map map = new HashMap();

        map.put("sfsadf", getLoginUserId());

        if (shoppingcartItemId != null) {
            map.put("shoppingcartItemId", shoppingcartItemId.toString());
        }

        if (productTypePriceId != null) {
            map.put("productTypePriceId", productTypePriceId.toString());
        }

        if (shoppingCartId != null) {
            map.put("shoppingCartId", shoppingCartId.toString());
        }

        map.put("zuhe", zuhe);

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shoppingcart/editShoppingcartItem?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * A Map holds one value per key, so the repeated shoppingcartItemIds and productIds values are
     * appended to the URL instead of the map. For example, items [4, 9] and products [12] add
     * "&shoppingcartItemIds=4&shoppingcartItemIds=9&productIds=12". Null entries are skipped, and
     * both lists must be non-null.
     */
    @Override
    public void reToUserCollection(final android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.Integer shoppingCartId, java.util.List<java.lang.Integer> productIds) {
        String url = "http://api.example/mobilePhone/shoppingcart/reToUserCollection?reqFrom=2";

        Map map = new HashMap();

        map.put("sfsadf", getLoginUserId());

        for (Long next : shoppingcartItemIds) {
            if (next != null) {
                url += "&shoppingcartItemIds=" + next.toString();
            }
        }

        for (Integer next : productIds) {
            if (next != null) {
                url += "&productIds=" + next.toString();
            }
        }

        if (shoppingCartId != null) {
            map.put("shoppingCartId", shoppingCartId.toString());
        }

        StringRequest request = ApiFormRequest.newSignedGet(url, map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Appends one "&shoppingcartItemIds=" pair to the URL per non-null id, for the same
     * one-value-per-key reason as reToUserCollection.
     */
    @Override
    public void deleteShoppingcartItems(final android.os.Handler handler, java.util.List<java.lang.Long> shoppingcartItemIds, java.lang.Integer shoppingCartId) {
        Map map = new HashMap();

        String url = "http://api.example/mobilePhone/shoppingcart/delShoppingcartItem?reqFrom=2";

        map.put("sfsadf", getLoginUserId());
        if (shoppingCartId != null) {
            map.put("shoppingCartId", shoppingCartId.toString());
        }

        for (Long next : shoppingcartItemIds) {
            if (next != null) {
                url += "&shoppingcartItemIds=" + next.toString();
            }
        }

        StringRequest request = ApiFormRequest.newSignedGet(url, map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Each non-null entry of itemCounts is appended to the URL as its own shoppingcartItemIdSls
     * value, exactly as given and without encoding, so entries must already be URL-safe.
     */
    @Override
    public void saveShoppingcartItemCounts(final android.os.Handler handler, java.util.List<java.lang.String> itemCounts, java.lang.Integer shoppingCartId) {
        Map map = new HashMap();

        String url = "http://api.example/mobilePhone/shoppingcart/saveShoppingcartItemSl?reqFrom=2";

        map.put("sfsadf", getLoginUserId());
        if (shoppingCartId != null) {
            map.put("shoppingCartId", shoppingCartId.toString());
        }

        for (String next : itemCounts) {
            if (next != null) {
                url += "&shoppingcartItemIdSls=" + next;
            }
        }

        StringRequest request = ApiFormRequest.newSignedGet(url, map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * With nobody logged in this returns without a request or any message to the handler.
     * Otherwise it parses the cart into ShoppingcartBean.
     */
    @Override
    public void getShoppingcart(final android.os.Handler handler) {
        Map map = new HashMap();

        if (getLoginUserId() != null) {
            map.put("sfsadf", getLoginUserId());

        } else {
            return;
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shoppingcart/getShoppingcart?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                ShoppingcartBean shoppingcartBean = null;
                try {
                    shoppingcartBean = gson.fromJson(s, ShoppingcartBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                    return;
                }
                sendResult(shoppingcartBean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);


    }

    /**
     * Unlike getShoppingcart, this still sends the request when nobody is logged in, just without
     * the user id.
     */
    @Override
    public void cleanUpShoppingcart(final android.os.Handler handler) {
        Map map = new HashMap();

        if (getLoginUserId() != null) {
            map.put("sfsadf", getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/shoppingcart/cleanUpShoppingcart?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * pageId.toString() is called unguarded, so pageId must be non-null. Every other filter is
     * optional, and a parse failure delivers a null ProductEsBean.
     */
    @Override
    public void getErShouPage(final android.os.Handler handler, java.lang.String categoryPath, java.lang.Integer pageId, java.lang.String searchKey, java.lang.String priceRange, java.lang.String regionPath) {
        Map map = new HashMap();

        map.put("pageId", pageId.toString());

        if (regionPath != null) {
            map.put("regionPath", regionPath);
        }

        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }

        if (priceRange != null) {
            map.put("priceRange", priceRange);
        }

        if (searchKey != null) {
            map.put("searchKey", searchKey);
        }

        if (categoryPath != null) {
            map.put("categoryPath", categoryPath);
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/erShouPage?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                ProductEsBean productEsBean = null;
                try {
                    productEsBean = gsonInstance.fromJson(s, ProductEsBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult(productEsBean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Always asks for the first page in the current Constants.regionPath region, with an optional
     * category. A parse failure delivers null.
     */
    @Override
    public void getErShouIndex(final android.os.Handler handler, java.lang.String categoryPath) {
        Map map = new HashMap();

        map.put("pageId", 1 + "");
        map.put("regionPath", Constants.regionPath);
        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }
        if (categoryPath != null) {
            map.put("categoryPath", categoryPath);
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/erShouIndex?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                ProductEsBean productEsBean = null;
                try {
                    productEsBean = gsonInstance.fromJson(s, ProductEsBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult(productEsBean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * The user id under "sdfouiu" is put even when null. The POST is built and queued by the
     * inherited postMapString.
     */
    @Override
    public void getSellerTag(final android.os.Handler handler, java.lang.String sellersId) {
        Map map = new HashMap();


        map.put("sdfouiu", sysConfig.getLoginUserId());

        map.put("sellersId", sellersId);
        postMapString(map, "http://api.example/mobilePhone/sellerIndex/sellerTag?reqFrom=2", handler);
    }


    /**
     * Expects a JSON array of strings and delivers it as String[], which is Serializable. A parse
     * failure delivers null.
     */
    @Override
    public void getSellersSearchKeyWords(final android.os.Handler handler) {
        Map map = new HashMap();

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/global/sellersSearchKeyWords?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                String[] sellersSearchKeyWords = null;
                try {
                    Type type = new TypeToken<String[]>() {
                    }.getType();
                    sellersSearchKeyWords = gsonInstance.fromJson(s, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult(sellersSearchKeyWords, handler);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Lists categories as Category entities. Only JsonSyntaxException reports status 0.
     */
    @Override
    public void getCategoryFl(final android.os.Handler handler) {
        Map map = new HashMap();

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/getCategoryFl?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<Category>>() {


                }.getType();

                List<Category> categorie = null;
                try {
                    categorie = gson.fromJson(s, type);
                    sendResult((Serializable) categorie, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Pages the products that go with the shopping home data. Unlike getShoppingIndexBean, nothing
     * is stored or read from the settings table.
     */
    @Override
    public void getShoppingIndexProducts(final android.os.Handler handler, java.lang.Integer pageId, java.lang.String categorypath) {
        Map map = new HashMap();

        if (pageId != null) {
            map.put("pageId", pageId.toString());
        }

        if (categorypath != null) {
            map.put("categorypath", categorypath);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/shoppingIndexBean2Products?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<Product>>() {
                }.getType();
                List<Product> products = null;
                try {
                    products = gson.fromJson(s, type);
                    sendResult((Serializable) products, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Filters and sorts sellers; every parameter is optional. The reply parses into
     * ShoppingSellersBean, and a parse error reports status 0.
     */
    @Override
    public void getQjdIndex(final android.os.Handler handler, java.lang.String categorypath, java.lang.String keyWords, java.lang.String pageId, java.lang.String praiseRate, java.lang.String px) {
        Map map = new HashMap();

        if (categorypath != null) {
            map.put("categorypath", categorypath);
        }

        if (keyWords != null) {
            map.put("keyWords", keyWords);
        }

        if (pageId != null) {
            map.put("pageId", pageId);
        }

        if (praiseRate != null) {
            map.put("praiseRate", praiseRate);
        }

        if (px != null) {
            map.put("px", px);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/qjdIndex?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                ShoppingSellersBean shoppingSellersBean;
                try {
                    shoppingSellersBean = gsonInstance.fromJson(s, ShoppingSellersBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                    return;
                }
                sendResult(shoppingSellersBean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * pageId, pxType and sellersId are always put, while searchKey, sellerCategoryId and the user
     * id are optional. A locally created Gson shadows the inherited one.
     */
    @Override
    public void getMyProductListBeans(final android.os.Handler handler, java.lang.String pageId, java.lang.String pxType, java.lang.String sellersId, java.lang.String searchKey, java.lang.String sellerCategoryId) {
        Map map = new HashMap();

        map.put("pageId", pageId);

        map.put("pxType", pxType);

        map.put("sellersId", sellersId);

        if (getLoginUserId() != null) {
            map.put("akhivdu", getLoginUserId());
        }

        if (searchKey != null) {
            map.put("searchKey", searchKey);
        }

        if (sellerCategoryId != null) {
            map.put("sellerCategoryId", sellerCategoryId);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/product/getMyProductListBeans?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<ProductListBean>>() {
                }.getType();
                List<ProductListBean> beanList = null;
                Gson gson = GsonUtils.createGson();
                try {
                    beanList = gson.fromJson(s, type);
                    sendResult((Serializable) beanList, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Posts the entrant fields from msg.getParams() plus the user id under "uosd8ku", and forwards
     * the raw reply.
     */
    @Override
    public void saveElectionUser(final android.os.Handler handler, ElectionUser msg) {
        Map<String, String> map = msg.getParams();
        map.put("uosd8ku", getLoginUserId());
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/saveElectionUserMsg?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Hands the file at path to UploadRequest.uploadFileToUrl, which takes the error listener
     * before the success listener, the reverse of the ApiFormRequest builders. No requestQueue.add
     * follows, because the request is passed entirely to UploadRequest.
     */
    @Override
    public void uploadElectionUserVideo(final android.os.Handler handler, java.lang.String path, java.lang.String electionUserId, java.lang.String electionUserDataId) {
        Map map = new HashMap();

        map.put("electionUserId", electionUserId);

        if (electionUserDataId != null) {
            map.put("electionUserDataId", electionUserDataId);
        }

        UploadRequest.uploadFileToUrl(context, path, "http://api.example/mobilePhone/election/uploadEleUserVideo?reqFrom=2", map, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        });
    }

    /**
     * Uploads a head image together with the stored resume id and the user id. Both may be null
     * when unset.
     */
    @Override
    public void saveMyHeadUrl(final android.os.Handler handler, java.lang.String path) {
        final String url = "http://api.example/mobilePhone/zpResume/saveMyHeadUrl?reqFrom=2";
        Map map = new HashMap();

        map.put("zpResumeId", getZpResumeId());


        map.put("akhivdu", getLoginUserId());


        UploadRequest.uploadFileToUrl(context, path, url, map, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        });
    }

    /**
     * Records a like for an entrant; the user id is added only when logged in.
     */
    @Override
    public void savePraiseUser(final android.os.Handler handler, java.lang.String electionUserId) {
        Map map = new HashMap();

        map.put("electionUserId", electionUserId);

        if (getLoginUserId() != null) {
            map.put("uosd8ku", getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/savePraiseUser?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads a short resume, optionally by resume id or inbox id. The reply is parsed straight into
     * ZpResumeBean.
     */
    @Override
    public void getZpResumeShort(final android.os.Handler handler, java.lang.String zpResumeId, java.lang.String zpResumeInboxId) {
        Map map = new HashMap();

        if (zpResumeInboxId != null) {
            map.put("zpResumeInboxId", zpResumeInboxId);
        }

        if (zpResumeId != null) {
            map.put("zpResumeId", zpResumeId);
        }

        if (sysConfig.getLoginUserId() != null) {
            map.put("akhivdu", sysConfig.getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/zpResume/getShortZpResume?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                ZpResumeBean zpResume;
                zpResume = gson.fromJson(s, ZpResumeBean.class);
                sendResult(zpResume, handler);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Adds an item to the user's collection. The user id goes under "sdery", and objectId, type
     * and msg are always put.
     */
    @Override
    public void saveCollection(final android.os.Handler handler, java.lang.String objectId, java.lang.String msg, java.lang.String type) {
        Map map = new HashMap();

        map.put("sdery", getLoginUserId());

        map.put("objectId", objectId);

        map.put("type", type);

        map.put("msg", msg);

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/userCollection/sc?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Removes a collected item; the kind is sent as "ctype" here, whereas saveCollection uses
     * "type".
     */
    @Override
    public void cancelCollection(final android.os.Handler handler, java.lang.String objectId, java.lang.String ctype) {
        Map map = new HashMap();

        map.put("sdery", getLoginUserId());

        map.put("objectId", objectId);

        map.put("ctype", ctype);

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/userCollection/qxty?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Casts today's vote for an entrant in an election; the user id is optional.
     */
    @Override
    public void saveVoteToday(final android.os.Handler handler, java.lang.String electionUserId, java.lang.String electionId) {
        Map map = new HashMap();

        map.put("electionUserId", electionUserId);

        map.put("electionId", electionId);

        if (getLoginUserId() != null) {
            map.put("uosd8ku", getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/saveVoteToday?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * pageId.toString() requires a non-null pageId. The type is sent as "proType" only when
     * present. A parse failure delivers a null list.
     */
    @Override
    public void getMyProductFrontBeans(final Handler handler, Integer pageId, String type) {
        Map map = new HashMap();
        if (type != null) {
            map.put("proType", type);
        }
        map.put("akhivdu", getLoginUserId());

        map.put("pageId", pageId.toString());

        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/getMyProductFrontBeans?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<ProductFrontBean>>() {
                }.getType();
                List<ProductFrontBean> beanList = null;
                try {
                    beanList = gsonInstance.fromJson(s, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult((Serializable) beanList, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Pages a product's ratings; pageId must be non-null, while rates and hasImg are optional
     * filters.
     */
    @Override
    public void getProdRatings(final android.os.Handler handler, java.lang.String productId, java.lang.Integer pageId, java.lang.String rates, java.lang.String hasImg) {
        Map map = new HashMap();

        map.put("productId", productId);

        map.put("pageId", pageId.toString());
        if (rates != null) {
            map.put("rates", rates);
        }

        if (hasImg != null) {
            map.put("hasImg", hasImg);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/product/getProdRatings?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<ProdRating>>() {


                }.getType();
                List<ProdRating> list;
                try {
                    list = gson.fromJson(s, type);
                    sendResult((Serializable) list, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the logged-in user's comment on an entrant as one ElectionUserComment.
     */
    @Override
    public void getMyElectionUserComment(final android.os.Handler handler, java.lang.String electionUserId) {
        Map map = new HashMap();

        map.put("electionUserId", electionUserId);

        if (getLoginUserId() != null) {
            map.put("uosd8ku", getLoginUserId());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/getMyElectionUserComment?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                ElectionUserComment comment;
                comment = gson.fromJson(s, ElectionUserComment.class);
                sendResult(comment, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Deletes one media item of an entrant, identified by its mediaUrl. No user id is attached.
     */
    @Override
    public void deleteElectionUserData(final android.os.Handler handler, java.lang.String electionUserId, java.lang.String mediaUrl) {
        Map map = new HashMap();

        map.put("electionUserId", electionUserId);

        map.put("mediaUrl", mediaUrl);

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/saveDelElectionUserData?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }


    /**
     * Uploads a file together with the entrant fields from getParams and the user id under
     * "uosd8ku".
     */
    @Override
    public void saveElectionUserFile(final android.os.Handler handler, ElectionUser electionUser, java.lang.String filePath) {
        Map<String, String> map = electionUser.getParams();
        map.put("uosd8ku", getLoginUserId());
        UploadRequest.uploadFileToUrl(context, filePath, "http://api.example/mobilePhone/election/saveElectionUserFile?reqFrom=2",
                map, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0, handler);
                    }
                }, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        sendString(s, handler);
                    }
                });
    }

    /**
     * Uploads a file with the fields from electionUserData.getParams() only; no user id is added
     * here.
     */
    @Override
    public void saveElectionUserDataFile(final android.os.Handler handler, ElectionUserData electionUserData, java.lang.String filePath) {
        Map<String, String> map = electionUserData.getParams();
        UploadRequest.uploadFileToUrl(context, filePath, "http://api.example/mobilePhone/election/saveElectionUserDataFile?reqFrom=2",
                map, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0, handler);
                    }
                }, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        sendString(s, handler);
                    }
                });
    }

    /**
     * Posts a comment built from getParams, adding the user id only when logged in.
     */
    @Override
    public void saveElectionUserComment(final android.os.Handler handler, ElectionUserComment electionUser) {
        Map<String, String> map = electionUser.getParams();
        if (getLoginUserId() != null) {
            map.put("uosd8ku", getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/election/saveMyElectionUserComment?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                sendString(json, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }

        });
        requestQueue.add(request);
    }

    /**
     * Uses the same productFrontBean endpoint as getProductFrontBeanById but also passes an
     * optional proType, and parses with gsonInstance rather than gson.
     */
    @Override
    public void getProductFrontBean(final android.os.Handler handler, java.lang.String productId, java.lang.String proType) {
        Map map = new HashMap();

        if (productId != null) {
            map.put("productId", productId);
        }

        if (proType != null) {
            map.put("proType", proType);
        }

        if (getLoginUserId() != null) {
            map.put("akhivdu", getLoginUserId());
        }

        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/productFrontBean?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                ProductFrontBean productFrontBean = null;
                try {
                    productFrontBean = gsonInstance.fromJson(s, ProductFrontBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult(productFrontBean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Expects a JSON array of string arrays describing the product media. A parse failure delivers
     * null.
     */
    @Override
    public void getProductMedias(final android.os.Handler handler, java.lang.String productId) {
        Map map = new HashMap();

        map.put("productId", productId);

        map.put("akhivdu", getLoginUserId());

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/getProductMedias?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<String[]>>() {
                }.getType();
                List<String[]> productMedias = null;
                try {
                    productMedias = gsonInstance.fromJson(s, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult((Serializable) productMedias, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * pageId comes first in this signature and must be non-null. The user id goes under "sfsadf",
     * and the reply is a list of JfDhOrderSales.
     */
    @Override
    public void getMyDhOrderSales(java.lang.Integer
                                          pageId, final android.os.Handler handler) {
        Map map = new HashMap();
        map.put("sfsadf", getLoginUserId());

        map.put("pageId", pageId.toString());

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/getMyDhOrderSales?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<JfDhOrderSales>>() {

                }.getType();
                List<JfDhOrderSales> jfDhOrderSales;
                try {
                    jfDhOrderSales = gsonInstance.fromJson(s, type);
                    sendResult((Serializable) jfDhOrderSales, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends the fixed "vcs" value "2" with the order id. A non-null parsed order also has its raw
     * body stored through setJalvaTroBea.
     */
    @Override
    public void toJfDhOrderSales(final android.os.Handler handler, java.lang.String orderSalesId) {

        Map map = new HashMap();
        map.put("sfsadf", getLoginUserId());

        map.put("orderSalesId", orderSalesId);
        map.put("vcs", "2");

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/toJfDhOrderSales?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JfDhOrderSales jfDhOrderSales = null;
                jfDhOrderSales = gson.fromJson(s, JfDhOrderSales.class);
                if (jfDhOrderSales != null) {
                    setJalvaTroBea(s);
                }
                sendResult(jfDhOrderSales, handler);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Posts the draw id and user id to luckyDraw/djcj and delivers one LuckyDrawLog.
     */
    @Override
    public void getLuckyDrawLog(String luckyDrawId, final Handler handler) {
        HashMap<String, String> map = new HashMap<>();
        map.put("luckyDrawId", luckyDrawId);
        map.put("auoud", getLoginUserId());
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/luckyDraw/djcj?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                LuckyDrawLog bean;
                bean = gson.fromJson(respMsg, LuckyDrawLog.class);
                sendResult(bean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends the user id under "dsdui" with the draw id through the inherited postMapString.
     */
    @Override
    public void useLuckyDrawRight(Handler handler, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dsdui", getLoginUserId());
        map.put("luckyDrawId", id);
        postMapString(map, "http://api.example/mobilePhone/luckyDraw/saveAddOrUseRight?reqFrom=2", handler);
    }

    /**
     * Puts the user id and pageId directly into the URL, so a null value appears as the text
     * "null". The request comes from ApiRequest.newRequest with its flag set to true.
     */
    @Override
    public void getMyLuckyDrawWins(final Handler handler, Integer pageId) {
        StringRequest request = ApiRequest.newRequest("http://api.example/mobilePhone/luckyDraw/myLuckyDrawWin?reqFrom=2&ayuisdfo=" + getLoginUserId() + "&pageId=" + pageId, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                Type type = new TypeToken<List<LuckyDrawLog>>() {
                }.getType();
                List<LuckyDrawLog> list = gson.fromJson(respMsg, type);
                sendResult((Serializable) list, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        }, true);
        requestQueue.add(request);
    }

    /**
     * Builds its URL the same way as getMyLuckyDrawWins but passes false as the
     * ApiRequest.newRequest flag.
     */
    @Override
    public void getLuckyDrawWin(final Handler handler, String id) {
        StringRequest request = ApiRequest.newRequest("http://api.example/mobilePhone/luckyDraw/getLuckyDrawWin?reqFrom=2&ayuisdfo=" + getLoginUserId() + "&luckyDrawWinId=" + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                LuckyDrawWin win = gson.fromJson(respMsg, LuckyDrawWin.class);
                sendResult(win, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        }, false);
        requestQueue.add(request);
    }

    /**
     * Changes a product's status. The user id, product id and status are always put, and the raw
     * reply is forwarded.
     */
    @Override
    public void toSxProd(Handler handler, String id, String status) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("akhivdu", getLoginUserId());
        map.put("productId", id);
        map.put("status", status);
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/toSxProd?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                sendString(json, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends the fixed "vcs" value "2". A non-null parsed detail also stores the raw body through
     * setJalvaTroBea.
     */
    @Override
    public void getIntegralMallDetails(final android.os.Handler handler, java.lang.String productId) {
        Map map = new HashMap();
        map.put("sdf4stt", getLoginUserId());
        map.put("productId", productId);
        map.put("vcs", "2");
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/integralMallDetails?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String s) {
                JfDhProductDetail jfDhProductDetail = null;
                jfDhProductDetail = gson.fromJson(s, JfDhProductDetail.class);
                if (jfDhProductDetail != null) {
                    setJalvaTroBea(s);
                }
                sendResult(jfDhProductDetail, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Returns silently when nobody is logged in or the period is still running, so the handler may
     * receive nothing. The cache key includes the user id, giving each account its own period.
     */
    @Override
    public void getMyNoUsePromotion(final android.os.Handler handler) {
        Map map = new HashMap();
        String loginUserId = sysConfig.getLoginUserId();
        if (loginUserId == null) {
            return;
        }
        String cacheKey = "myNoUsePromotion" + loginUserId;
        map.put("auoud", loginUserId);
        if (isCacheExpired(cacheKey, "d1")) {

            StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/ydJson/ajax/myNoUsePromotion?reqFrom=2",
                    map, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // An empty or null reply sends no message at all.
                    if (s == null || s.equals("")) {
                        return;
                    }
                    sendString(s, handler);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    handler.sendEmptyMessage(0x00);
                }
            });
            requestQueue.add(request);
            // Marked right after queueing, so even a failed request blocks another attempt for
            // this user until the period passes.
            markUpdated(cacheKey);
        }
    }

    /**
     * Forwards the raw unread-message count; the user id under "auIdJm" is added only when logged
     * in.
     */
    @Override
    public void getImNoReceiveCount(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();
        if (sysConfig.getLoginUserId() != null) {
            map.put("auIdJm", sysConfig.getLoginUserId());
        }
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/resources/im/getNoReceiveCount?reqFrom=2",
                map, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String respMsg) {
                        sendString(respMsg, handler);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);

    }

    /**
     * Lists regions as RegionBean; getRegionSel has the same shape against a different endpoint.
     */
    @Override
    public void getShCsRegion(final android.os.Handler handler) {
        Map map = new HashMap();

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/global/getShCsRegion?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<RegionBean>>() {
                }.getType();
                List<RegionBean> list = null;
                try {
                    list = gson.fromJson(s, type);
                    sendResult((Serializable) list, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);

    }


    /**
     * Sends the rating fields from info.getParams() plus the user id as a signed GET form, with no
     * files.
     */
    @Override
    public void saveProductRatingNoFile(final android.os.Handler handler, ProdRating info) {
        Map map = info.getParams();

        map.put("sfsadf", getLoginUserId());

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/productRatingNoFile?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Uploads the files under the part name "uploadFile" with the rating fields and user id
     * through UploadRequest.uploadFiles.
     */
    @Override
    public void saveProductRating(final android.os.Handler handler, ProdRating productRating, java.util.List<java.lang.String> files) {
        Map<String, String> map = productRating.getParams();

        map.put("sfsadf", getLoginUserId());

        UploadRequest.uploadFiles(context, files, "http://api.example/mobilePhone/sale/productRating?reqFrom=2", map,
                "uploadFile", new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0, handler);
                    }
                }, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        sendString(s, handler);
                    }
                });
    }

    /**
     * Sends a refund request. With at least one file it goes to the multipart saveOrderSalesTk
     * endpoint; with none, or a null list, it goes to saveOrderSalesTkNoImg as a signed form.
     */
    @Override
    public void saveOrderSalesTk(final android.os.Handler handler, java.lang.String orderSalesId, java.lang.String orderItemIds, java.lang.String thMsg, java.lang.String shState, java.lang.String tkJe, java.util.List<java.lang.String> files) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderSalesId", orderSalesId);
        if (orderItemIds != null) {
            map.put("orderItemIds", orderItemIds);
        }
        map.put("thMsg", thMsg);
        map.put("shState", shState);
        map.put("thMsg", thMsg);
        map.put("tkJe", tkJe);
        // Images go through the multipart upload, otherwise a plain form request is sent
        if (files != null && files.size() > 0) {
            UploadRequest.uploadFiles(context, files, "http://api.example/mobilePhone/sale/saveOrderSalesTk?reqFrom=2", map,
                    "uploadFile", new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            sendStatus(0, handler);
                        }
                    }, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String s) {
                            sendString(s, handler);
                        }
                    });
        } else {
            StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/saveOrderSalesTkNoImg?reqFrom=2", map, new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {
                    sendString(s, handler);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    sendStatus(0, handler);
                }
            });
            requestQueue.add(request);
        }
    }

    /**
     * The new HashMap is replaced right away by bean.getParams(), and the user id, optional
     * proType and locale are put into that returned map.
     */
    @Override
    public void saveEsProduct(final android.os.Handler handler, ProductFrontBean bean, java.lang.String proType) {
        Map map = new HashMap();
        map = bean.getParams();
        map.put("akhivdu", getLoginUserId());
        if (proType != null) {
            map.put("proType", proType);
        }
        switch (Constants.appParam) {
            case "zh":
                map.put("locale", "zh_CN");
                break;
            case "en":
                map.put("locale", "en_US");
                break;
            default:
                map.put("locale", "my_MM");
                break;
        }
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/saveEsProduct?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Uploads a seller image file with sellersId and mediaType; the user id is added only when
     * logged in.
     */
    @Override
    public void saveDjGraph(final android.os.Handler handler, java.lang.String sellersId, java.lang.String filePath, java.lang.String type) {
        Map map = new HashMap();
        if (sysConfig.getLoginUserId() != null) {
            map.put("sdfouiu", sysConfig.getLoginUserId());
        }

        map.put("sellersId", sellersId);

        map.put("mediaType", type);

        UploadRequest.uploadFileToUrl(context, filePath, "http://api.example/mobilePhone/sellerIndex/saveDjGraph?reqFrom=2",
                map, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0, handler);
                    }
                }, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        sendString(s, handler);
                    }
                });

    }

    /**
     * The file at videoPath is uploaded as the product image, with productId, isDef and the user
     * id.
     */
    @Override
    public void saveProImg(final android.os.Handler handler, java.lang.String videoPath, String productId, String isDef) {
        Map map = new HashMap();

        map.put("productId", productId);

        map.put("akhivdu", getLoginUserId());
        map.put("isDef", isDef);
        UploadRequest.uploadFileToUrl(context, videoPath, "http://api.example/mobilePhone/product/saveProImg?reqFrom=2",
                map, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        sendStatus(0, handler);
                    }
                }, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        sendString(s, handler);
                    }
                });
    }

    /**
     * Same shape as getShCsRegion, against global/getRegionSel.
     */
    @Override
    public void getRegionSel(final android.os.Handler handler) {
        Map map = new HashMap();

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/global/getRegionSel?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String s) {
                Type type = new TypeToken<List<RegionBean>>() {
                }.getType();
                List<RegionBean> list = null;
                try {
                    list = gson.fromJson(s, type);
                    sendResult((Serializable) list, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(0, handler);
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);

    }

    /**
     * Posts the user id and product id to todelProd and forwards the raw reply.
     */
    @Override
    public void deleteProduct(final android.os.Handler handler, java.lang.String productId) {
        Map map = new HashMap();

        map.put("akhivdu", getLoginUserId());

        map.put("productId", productId);

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/todelProd?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Removes one product image by mediaUrl. The error listener's parameter is also named
     * mediaUrl, but it is a VolleyError that shadows the outer string.
     */
    @Override
    public void deleteProImg(final android.os.Handler handler, String mediaUrl, String productId) {
        Map map = new HashMap();


        map.put("akhivdu", getLoginUserId());

        map.put("productId", productId);

        map.put("mediaUrl", mediaUrl);

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/delProImg?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String s) {


                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError mediaUrl) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * A null autid sends nothing and gives the handler no message.
     */
    @Override
    public void authorize(String autid, Handler handler) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (autid != null) {
            map.put("autid", autid);
            postMapString(map, "http://api.example/mobilePhone/global/authorization1?reqFrom=2", handler);
        }
    }

    /**
     * Deletes one seller image by sellerImgId, with the user id under "sdfouiu" when present.
     */
    @Override
    public void deleteSellerImg(final android.os.Handler handler, java.lang.String sellersId, java.lang.String sellerImgId) {
        Map map = new HashMap();


        if (sysConfig.getLoginUserId() != null) {
            map.put("sdfouiu", sysConfig.getLoginUserId());
        }


        map.put("sellersId", sellersId);

        map.put("sellerImgId", sellerImgId);

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sellerIndex/saveDjGraphDel?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Loads a product's variant data into ProductFrontBean. productId is optional, and a parse
     * failure delivers null.
     */
    @Override
    public void getProductGg(final android.os.Handler handler, java.lang.Integer productId) {
        Map map = new HashMap();

        map.put("akhivdu", getLoginUserId());

        if (productId != null) {
            map.put("productId", productId.toString());
        }

        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/product/getProductGg?reqFrom=2", map, new Response.Listener<String>() {


            @Override
            public void onResponse(String s) {
                ProductFrontBean gsonbean = null;
                try {
                    gsonbean = gson.fromJson(s, ProductFrontBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                sendResult(gsonbean, handler);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);

    }

    /**
     * Sends the user id under "safyio" and the fixed "fromType" value "1". A parse error or a null
     * bean, which Gson returns for an empty body, reports status 0x00.
     */
    @Override
    public void getMyMessageBean(final Handler handler) {
        Map<String, String> map = new HashMap<String, String>();

        if (sysConfig.getLoginUserId() != null) {
            map.put("safyio", sysConfig.getLoginUserId());
        }
        map.put("fromType", "1");
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/messages/myMessageBean?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                MessageBean bean = null;
                try {
                    bean = gsonInstance.fromJson(respMsg, MessageBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                    return;
                }
                if (bean != null) {
                    sendResult(bean, handler);
                } else {
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("mess", "------volleyError");
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    @Override
    public String getCountryLanguage() {
        return getConfigByKey("CountryLanguage");
    }

    /**
     * Besides the DAO write, this updates Constants.languageParam and Constants.appParam at once,
     * so the locale switches and name lookups in this class follow the new language on their next
     * call.
     */
    @Override
    public void setCountryLanguage(String language) {
        sysConfigDao.setCountryLanguage(language);
        Constants.languageParam = "&language=" + language;
        Constants.appParam = language;
    }

    /**
     * Splits on a literal dot, since the regex "\\." escapes it, and returns the last part; for
     * example, "1.23.456" gives "456", and a string without a dot comes back whole. A null url
     * throws NullPointerException.
     */
    @Override
    public String getLastPathSegment(String url) {
        String[] s = url.split("\\.");
        return s[s.length - 1];
    }


    /**
     * Cancels an order through sale/cencSaleOrder; the user id is sent under "sjjsdf" with the
     * order id.
     */
    @Override
    public void cancelSaleOrder(String orderSalesId, Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("sjjsdf", getLoginUserId());
        map.put("orderSalesId", orderSalesId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/cencSaleOrder?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Deletes an order, with the same parameters as cancelSaleOrder, through sale/delSaleOrder.
     */
    @Override
    public void deleteSaleOrder(String orderSalesId, Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("sjjsdf", getLoginUserId());
        map.put("orderSalesId", orderSalesId);
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/delSaleOrder?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                sendString(s, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * pageId must be non-null. state is added only when num is non-null, so a null num asks for
     * orders in every state.
     */
    @Override
    public void getMyOrdersByState(final Handler handler, Integer pageId, String num) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("pageId", pageId.toString());
        map.put("sjjsdf", getLoginUserId());
        if (num != null) {
            map.put("state", num);
        }

        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/sale/myOrders?reqFrom=2", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String respMsg) {
                Type type = new TypeToken<List<OrderItemBean>>() {
                }.getType();
                List<OrderItemBean> list = null;
                Gson gson = GsonUtils.createGson();
                try {
                    list = gson.fromJson(respMsg, type);
                    sendResult((Serializable) list, handler);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendStatus(0x00, handler);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Posts only luckyDrawId, with no user id, and delivers one LuckyDraw.
     */
    @Override
    public void getLuckyDrawIndex(String luckyDrawId, final Handler handler) {
        HashMap<String, String> map = new HashMap<>();
        map.put("luckyDrawId", luckyDrawId);
        StringRequest request = ApiFormRequest.newSignedPost("http://api.example/mobilePhone/luckyDraw/luckyDrawIndex?reqFrom=2", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String respMsg) {
                LuckyDraw bean;
                bean = gson.fromJson(respMsg, LuckyDraw.class);
                sendResult(bean, handler);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendStatus(0x00, handler);
            }
        });
        requestQueue.add(request);
    }
}
