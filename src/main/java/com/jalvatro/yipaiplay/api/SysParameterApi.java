/*
 * Declares parameter lookups: synchronous reads that return a String, String[], List or
 * Integer-keyed map, and two Handler-based loads, one taking a single String and the other a
 * String[].
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.SysParameter;

import java.util.List;
import java.util.Map;

public interface SysParameterApi extends BaseApi<SysParameter> {

    String getParameter(String list1, String params);

    String getParameterWithDefault(String param1, String name, String param3);

    List<SysParameter> listParameters(String param1);

    void loadParameters(String param1, Handler handler);

    void loadParameterList(String[] paramArray, Handler handler);

    String getParameterValue(String param1, String param2, String param3);

    Map<Integer, String[]> getParameterMap(String param1, String param2);

    String[] getParameterArray(String param1, String param2);

    String[] getParameterValues(String param1, String param2);
}
