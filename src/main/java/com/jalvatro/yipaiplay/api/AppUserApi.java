/*
 * Declares the account operations for the app user: login or registration by SMS code, password or
 * third-party identity, sending login and phone-binding codes, profile updates, logout, saving a
 * user and reading the current one. Nine of the twelve methods return nothing and take an Android
 * Handler, so their outcome never arrives as a return value; currentUser is the only one that
 * hands a value back directly.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.AppUser;

public interface AppUserApi extends BaseApi<AppUser> {

    /**
     * 注销
     */
    void logout();

    void saveUser(AppUser appUser);

    void sendLoginCode(Handler handler, String phoneNumber);

    void loginWithCode(Handler handler, String phoneNumber, String code);

    void loginBySmsCode(Handler handler, String tel, String telQh, String code);

    void registerBySmsCode(Handler handler, String tel, String telQh, String code, String pwd);

    void thirdPartyLogin(Handler handler, String autId, String telephone, String userName, String sex, String headPortrait, String recode);

    /**
     * Takes the same first seven arguments as thirdPartyLogin, in the same order, then adds telQh,
     * regCode and pwd at the end.
     */
    void thirdPartyRegister(Handler handler, String autId, String telephone, String userName, String sex, String headPortrait, String recode, String telQh, String regCode, String pwd);

    /**
     * Unlike the other Handler-taking methods in this interface, the Handler comes last here.
     */
    void updateUser(String appUserId, String headPortrait, String userNum, String userName, String sex, String birthday, String email, Handler handler);

    AppUser currentUser();

    /**
     * 验证码发送
     * @param phoneNumber
     */
    void sendBindPhoneCode(Handler handler, String phoneNumber);

    void loginByPassword(Handler handler, String telephone, String password);
}
