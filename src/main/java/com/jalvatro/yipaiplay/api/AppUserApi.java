package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.AppUser;

/**
 * Most Handler-taking methods here put the handler first, but registerWithCode puts it last.
 * updateAccountDetails and registerWithCode take long runs of String parameters whose order the
 * compiler cannot check.
 */
public interface AppUserApi extends BaseApi<AppUser> {

    /**
     * 注销
     */
    void logout();

    /**
     * saveUser and logout take no Handler and return void, so the call itself gives the caller no
     * completion signal.
     */
    void saveUser(AppUser appUser);

    /**
     * 根据用户名称登陆
     * @param handler
     * @param username
     */
    void login(Handler handler, String username);

    /**
     * 用户注册
     */
    void register(Handler handler, String nickName, String accountId);

    /**
     * 用户信息更新
     * @param handler
     * @param id
     * @param nickName
     * @param avatar
     */
    void updateProfile(Handler handler, String id, String nickName, String avatar);

    /**
     * 用户更新
     * @param handler
     * @param token
     * @param gCode
     * @param userName
     * @param password
     */
    void changePassword(Handler handler, String token, String gCode, String userName, String password);

    /**
     * 用户绑定
     * @param handler
     * @param name
     * @param password
     * @param vcode
     * @param scode
     * @param code
     * @param model
     */
    void bindAccount(Handler handler, String name, String password, String vcode, String scode, String code, String model);

    /**
     * 用户详情更新
     * @param handler
     * @param username
     * @param password
     * @param email
     * @param name
     * @param cardId
     * @param cardType
     * @param city
     * @param phone
     * @param token
     */
    void updateAccountDetails(Handler handler, String username, String password, String email, String name, String cardId, String cardType, String city, String phone, String token);

    /**
     * 用户注册
     * @param username
     * @param password
     * @param email
     * @param name
     * @param cardId
     * @param cardType
     * @param city
     * @param handler
     */
    void registerWithCode(String username, String password, String email, String name, String cardId, String cardType, String city, Handler handler);

    /**
     * This is the only method here that returns a value directly rather than taking a Handler.
     */
    AppUser currentUser();

    /**
     * 验证码发送
     * @param phone
     */
    void sendCode(Handler handler, String phone);

    /**
     * 验证码效验
     * @param handler
     * @param code
     */
    void verifyCode(Handler handler, String userName, String code);
}
