/*
 * Handles phone, password, SMS and third-party sign-in, registration, profile updates and sign-out
 * against a remote service, and keeps the signed-in user in a local store. Each network method
 * builds a parameter map and sends it on the shared request queue, mostly as a signed GET,
 * otherwise as a form post or a file upload. Most response callbacks parse the body into an
 * AppUser. In those callbacks a positive user id counts as success: the user is saved through the
 * DAO, the id is written to the system config and to Constants.loginUserId, status 1 goes to the
 * caller's Handler, and the integer 1003 is posted on the default EventBus. init must run before
 * any other method, because it supplies the DAO and config objects that both the callbacks and the
 * local methods use.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.http.ApiFormRequest;
import com.jalvatro.yipaiplay.api.http.UploadRequest;
import com.jalvatro.yipaiplay.dao.AppUserDao;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic argument and the type data set in the constructor tie the inherited request
 * machinery to AppUser. The AppUserApi methods below are the entry points callers use.
 */
public class UserAuthService extends AbstractRequest<AppUser> implements AppUserApi {
    /**
     * Stays null until init runs, so logout, saveUser and currentUser all throw
     * NullPointerException if called before init.
     */
    private AppUserDao userDao = null;

    /**
     * Only records which cache to use and the list and bean types for AppUser. No DAO or network
     * object is created here; that waits for init, which needs a Context.
     */
    public UserAuthService(String cacheName) {
        this.cacheName = cacheName;
        // The anonymous subclass keeps the full generic type List<AppUser> at runtime, which a
        // plain class literal cannot carry. Gson can then build typed lists from it.
        TypeToken<List<AppUser>> token = new TypeToken<List<AppUser>>() {
        };
        listType = token.getType();
        beanClass = AppUser.class;
    }

    /**
     * Only the local user table is dropped. The login id kept in sysConfig and in
     * Constants.loginUserId are left as they are, and no request is sent.
     */
    @Override
    public void logout() {
        userDao.dropTable();
    }

    @Override
    public void init(Context context) {
        // The parent is set up first. The lines after it then fill in the DAO and config fields
        // that the response callbacks read.
        super.init(context);
        userDao = (AppUserDao) DaoFactory.selectDao(cacheName, context);
        // The same object is stored twice: as the typed userDao for the AppUser-specific calls,
        // and as the inherited dao that the login callbacks save through.
        dao = userDao;
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
    }

    @Override
    public void sendLoginCode(final Handler handler, String phoneNumber) {
        // The raw HashMap from an untyped constructor is accepted because the target type is
        // Map<String, String>.
        Map<String, String> params = new HashMap();
        params.put("utel", phoneNumber);
        // Constants.appParam picks the server locale: "zh" gives zh_CN, "en" gives en_US, and any
        // other value falls to my_MM. A null appParam would make the String switch throw
        // NullPointerException before any request is built.
        switch (Constants.appParam) {
            case "zh":
                params.put("locale", "zh_CN");
                break;
            case "en":
                params.put("locale", "en_US");
                break;
            default:
                params.put("locale", "my_MM");
                break;
        }
        // The request goes through the inherited postMapString. The Handler is passed on so that
        // helper can report the outcome; no AppUser is parsed here.
        postMapString(params, "http://api.example/mobilePhone/global/getMyCode?reqFrom=2", handler);
    }

    @Override
    public void loginWithCode(final Handler handler, final String phoneNumber, String code) {
        Map<String, String> params = new HashMap();
        params.put("utel", phoneNumber);
        params.put("code", code);
        // The phone number and the received code are sent as a signed GET. A matching pair returns
        // a user record, which the callback treats as a completed login.
        StringRequest strRequest = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/global/checkCode?reqFrom=2",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = GsonUtils.createGson();
                            Type type = new TypeToken<AppUser>() {
                            }.getType();
                            // The body is trimmed before parsing, so leading or trailing
                            // whitespace in the response does not break the JSON read. A null
                            // result makes the getAppUserId call below throw, and the catch turns
                            // that into -500.
                            AppUser user = gson.fromJson(response.toString().trim(), type);
                            // A positive id means the server accepted the login. For example, id
                            // 42 is saved, stored in sysConfig as "42", copied to
                            // Constants.loginUserId, and reported as status 1. An id of 0 or below
                            // is passed unchanged to the Handler as the status, so the caller sees
                            // the server's own code.
                            if (user.getAppUserId() > 0) {
                                dao.save(user);
                                sysConfig.setLoginUserId(user.getAppUserId() + "");
                                Constants.loginUserId = user.getAppUserId();
                                sendStatus(1, handler);
                                // Listeners on the default EventBus receive the integer 1003 after
                                // each successful login. They get it only after the user and the
                                // id are already stored.
                                org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                            } else {
                                sendStatus(user.getAppUserId(), handler);
                            }
                        } catch (Exception ex) {
                            // Any failure while parsing or saving, including a null user or a DAO
                            // that was never set up, is reported as -500, the same code used for
                            // network errors.
                            sendStatus(-500, handler);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendStatus(-500, handler);
                    }
                });
        requestQueue.add(strRequest);
    }

    @Override
    public void loginBySmsCode(final Handler handler, final String tel, final String telQh, String code) {
        // Here the phone number and its area-code prefix are sent as separate fields, tel and
        // telQh, with the code under regCode. This differs from the utel field used by
        // loginWithCode.
        Map<String, String> params = new HashMap();
        params.put("tel", tel);
        params.put("telQh", telQh);
        params.put("regCode", code);
        StringRequest strRequest = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/user/dlyzm?reqFrom=2",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = GsonUtils.createGson();
                            Type type = new TypeToken<AppUser>() {
                            }.getType();
                            AppUser user = gson.fromJson(response.toString().trim(), type);
                            if (user.getAppUserId() > 0) {
                                dao.save(user);
                                sysConfig.setLoginUserId(user.getAppUserId() + "");
                                Constants.loginUserId = user.getAppUserId();
                                sendStatus(1, handler);
                                org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                            } else {
                                sendStatus(user.getAppUserId(), handler);
                            }
                        } catch (Exception ex) {
                            sendStatus(-500, handler);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendStatus(-500, handler);
                    }
                });
        requestQueue.add(strRequest);
    }

    @Override
    public void registerBySmsCode(final Handler handler, final String tel, final String telQh, String code, String pwd) {
        // This is the same request shape as loginBySmsCode plus a pwd field, sent to the
        // registration endpoint over https. A successful registration also signs the user in
        // through the same success path.
        Map<String, String> params = new HashMap();
        params.put("tel", tel);
        params.put("telQh", telQh);
        params.put("regCode", code);
        params.put("pwd", pwd);
        StringRequest strRequest = ApiFormRequest.newSignedGet("https://api.example/mobilePhone/user/zcyzm?reqFrom=2",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = GsonUtils.createGson();
                            Type type = new TypeToken<AppUser>() {
                            }.getType();
                            AppUser user = gson.fromJson(response.toString().trim(), type);
                            if (user.getAppUserId() > 0) {
                                dao.save(user);
                                sysConfig.setLoginUserId(user.getAppUserId() + "");
                                Constants.loginUserId = user.getAppUserId();
                                sendStatus(1, handler);
                                org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                            } else {
                                sendStatus(user.getAppUserId(), handler);
                            }
                        } catch (Exception ex) {
                            sendStatus(-500, handler);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendStatus(-500, handler);
                    }
                });
        requestQueue.add(strRequest);
    }

    @Override
    public void thirdPartyLogin(final Handler handler, String autId, String telephone, String userName, String sex, String headPortrait, String recode) {
        // autid is always put in the map, even when null. Each other optional value is added only
        // when it is non-null, so absent fields are left out of the request.
        Map<String, String> params = new HashMap();
        params.put("autid", autId);
        if (recode != null) params.put("recode", recode);
        if (telephone != null) params.put("telephone", telephone);
        if (userName != null) params.put("userName", userName);
        if (sex != null) params.put("sex", sex);
        if (headPortrait != null) params.put("headPortrait", headPortrait);
        switch (Constants.appParam) {
            case "zh":
                params.put("locale", "zh_CN");
                break;
            case "en":
                params.put("locale", "en_US");
                break;
            default:
                params.put("locale", "my_MM");
                break;
        }
        StringRequest strRequest = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/global/authorization2?reqFrom=2",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = GsonUtils.createGson();
                        Type type = new TypeToken<AppUser>() {
                        }.getType();
                        AppUser user = null;
                        try {
                            // Unlike most other callbacks, this one checks for a null user itself
                            // and reports -500, while any thrown exception is logged and reported
                            // as status 0. Callers can therefore tell an empty or null body apart
                            // from a parse or save failure.
                            user = gson.fromJson(response.toString().trim(), type);
                            if (user == null) {
                                sendStatus(-500, handler);
                                return;
                            }
                            if (user.getAppUserId() > 0) {
                                dao.save(user);
                                sysConfig.setLoginUserId(user.getAppUserId() + "");
                                Constants.loginUserId = user.getAppUserId();
                                sendStatus(1, handler);
                                org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                            } else {
                                sendStatus(user.getAppUserId(), handler);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendStatus(0, handler);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendStatus(-500, handler);
                    }
                });
        requestQueue.add(strRequest);

    }

    @Override
    public void thirdPartyRegister(final Handler handler, String autId, String telephone, String userName, String sex, String headPortrait, String recode, String telQh, String regCode, String pwd) {
        // Only non-null optional fields are copied into the map. headPortrait is never put in it;
        // it is passed to the upload call as a separate argument instead.
        Map<String, String> params = new HashMap();
        params.put("autid", autId);
        if (pwd != null) params.put("pwd", pwd);
        if (regCode != null) params.put("regCode", regCode);
        if (telQh != null) params.put("telQh", telQh);
        if (recode != null) params.put("recode", recode);
        if (telephone != null) params.put("telephone", telephone);
        if (userName != null) params.put("userName", userName);
        if (sex != null) params.put("sex", sex);
        switch (Constants.appParam) {
            case "zh":
                params.put("locale", "zh_CN");
                break;
            case "en":
                params.put("locale", "en_US");
                break;
            default:
                params.put("locale", "my_MM");
                break;
        }
        // with a handler the head portrait file is uploaded together with the form
        if (handler != null) {
            // The upload helper takes the error listener before the success listener, the reverse
            // of the ApiFormRequest calls. Keep that order if you edit this call.
            UploadRequest.uploadFileToUrl(context, headPortrait, "https://api.example/mobilePhone/global/authorization2FileCx?reqFrom=2",
                    params, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            sendStatus(-500, handler);
                        }
                    }, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                Gson gson = GsonUtils.createGson();
                                Type type = new TypeToken<AppUser>() {
                                }.getType();
                                AppUser user = gson.fromJson(response.toString().trim(), type);
                                if (user.getAppUserId() > 0) {
                                    dao.save(user);
                                    sysConfig.setLoginUserId(user.getAppUserId() + "");
                                    Constants.loginUserId = user.getAppUserId();
                                    sendStatus(1, handler);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                                } else {
                                    sendStatus(user.getAppUserId(), handler);
                                }
                            } catch (Exception ex) {
                                sendStatus(-500, handler);
                            }
                        }
                    });
        } else {
            // When no Handler is given, the same form goes as a signed GET to the plain
            // authorization2 endpoint over https. The head portrait is not sent at all in this
            // branch. The callback reports outcomes through sendStatus with the null handler.
            StringRequest strRequest = ApiFormRequest.newSignedGet("https://api.example/mobilePhone/global/authorization2?reqFrom=2",
                    params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = GsonUtils.createGson();
                            Type type = new TypeToken<AppUser>() {
                            }.getType();
                            AppUser user = null;
                            try {
                                user = gson.fromJson(response.toString().trim(), type);
                                // A null parse result is reported as -500, and other exceptions as
                                // 0. This matches thirdPartyLogin rather than the upload branch
                                // above, where every failure becomes -500.
                                if (user == null) {
                                    sendStatus(-500, handler);
                                    return;
                                }
                                if (user.getAppUserId() > 0) {
                                    dao.save(user);
                                    sysConfig.setLoginUserId(user.getAppUserId() + "");
                                    Constants.loginUserId = user.getAppUserId();
                                    sendStatus(1, handler);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                                } else {
                                    sendStatus(user.getAppUserId(), handler);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                sendStatus(0, handler);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            sendStatus(-500, handler);
                        }
                    });

            requestQueue.add(strRequest);
        }
    }

    @Override
    public void saveUser(AppUser user) {
        // This saves straight to the local store through the typed DAO; no request is sent.
        userDao.saveUser(user);
    }

    @Override
    public void updateUser(String appUserId, String headPortrait, String UserNum, String userName, String sex, String birthday, String email, final Handler handler) {
        Map<String, String> params = new HashMap();
        params.put("appUserId", appUserId);
        if (headPortrait != null) params.put("headPortrait", headPortrait);
        if (sex != null) params.put("sex", sex);
        if (birthday != null) params.put("birthday", birthday);
        if (UserNum != null) params.put("userNum", UserNum);
        if (userName != null) params.put("userName", userName);
        if (email != null) params.put("email", email);
        // Only the appUserId is required. Each profile field left null is omitted, so the server
        // receives only the values being changed.
        StringRequest request = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/ydJson/index/updateUser?reqFrom=2",
                params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = GsonUtils.createGson();
                            // Parsing uses the plain class rather than a TypeToken, and the body
                            // is not trimmed. A malformed or empty body lands in the outer catch
                            // and sends -1.
                            AppUser appUser = gson.fromJson(response, AppUser.class);
                            if (appUser.getAppUserId() > 0) {
                                // If saving the updated user fails, the error is only printed and
                                // no message reaches the Handler at all. The caller then waits
                                // without a result.
                                try {
                                    userDao.saveUser(appUser);
                                    if (handler != null)
                                        handler.sendEmptyMessage(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (handler != null)
                                    handler.sendEmptyMessage(-1);
                            }
                        } catch (Exception ex) {
                            if (handler != null)
                                handler.sendEmptyMessage(-1);
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (handler != null)
                            handler.sendEmptyMessage(0);
                    }
                });
        requestQueue.add(request);
    }

    @Override
    public AppUser currentUser() {
        return userDao.getCurrentUser();
    }

    @Override
    public void sendBindPhoneCode(final Handler handler, String phoneNumber) {
        Map<String, String> params = new HashMap();
        // The phone number is sent to the telLogin endpoint. Its response is handled exactly like
        // a login: a positive id stores the user and signs them in.
        params.put("utel", phoneNumber);
        StringRequest strRequest = ApiFormRequest.newSignedGet("http://api.example/mobilePhone/global/telLogin?reqFrom=2",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = GsonUtils.createGson();
                            Type type = new TypeToken<AppUser>() {
                            }.getType();
                            AppUser user = gson.fromJson(response.toString().trim(), type);
                            if (user.getAppUserId() > 0) {
                                dao.save(user);
                                sysConfig.setLoginUserId(user.getAppUserId() + "");
                                Constants.loginUserId = user.getAppUserId();
                                sendStatus(1, handler);
                                org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                            } else {
                                sendStatus(user.getAppUserId(), handler);
                            }
                        } catch (Exception e) {
                            sendStatus(-500, handler);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendStatus(-500, handler);
                    }
                });
        requestQueue.add(strRequest);
    }

    @Override
    public void loginByPassword(final Handler handler, String telephone, String password) {
        Map<String, String> params = new HashMap();

        // The phone number and the password go under the keys utStr and inwStr, and the request
        // uses https. The result is handled by the same success and failure rules as the other
        // login calls.
        params.put("utStr", telephone);
        params.put("inwStr", password);
        StringRequest strRequest = ApiFormRequest.newSignedGet("https://api.example/mobilePhone/user/getUtin?reqFrom=2",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = GsonUtils.createGson();
                            Type type = new TypeToken<AppUser>() {
                            }.getType();
                            AppUser user = gson.fromJson(response.toString().trim(), type);
                            if (user.getAppUserId() > 0) {
                                dao.save(user);
                                sysConfig.setLoginUserId(user.getAppUserId() + "");
                                Constants.loginUserId = user.getAppUserId();
                                sendStatus(1, handler);
                                org.greenrobot.eventbus.EventBus.getDefault().post(1003);
                            } else {
                                sendStatus(user.getAppUserId(), handler);
                            }
                        } catch (Exception ex) {
                            sendStatus(-500, handler);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendStatus(-500, handler);
                    }
                });
        // Adding the request to the queue only schedules it. The method returns at once, and the
        // outcome reaches the caller later through the Handler.
        requestQueue.add(strRequest);
    }
}
