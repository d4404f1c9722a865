/*
 * Common parent of the API interfaces, giving each an init(Context) hook.
 */
package com.jalvatro.yipaiplay.api;

import android.content.Context;

public interface BaseApi<T> {

    /**
     * 初始化
     */
    void init(Context context);
}
