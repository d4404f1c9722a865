/*
 * User API whose only own operation, clearUsers, takes no arguments.
 */
package com.jalvatro.yipaiplay.api;

import com.jalvatro.yipaiplay.dao.entity.UserBean;

/**
 * 用户API
 */
public interface UserApi extends BaseApi<UserBean> {

    void clearUsers();
}
