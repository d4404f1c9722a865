package com.jalvatro.yipaiplay.api;

import com.jalvatro.yipaiplay.dao.entity.UserBean;

/**
 * 用户API
 */
public interface UserApi extends BaseApi<UserBean> {

    /**
     * loadUser takes no arguments and no Handler, and it returns void.
     */
    void loadUser();
}
