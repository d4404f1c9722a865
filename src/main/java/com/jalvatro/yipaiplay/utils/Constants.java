/*
 * Process-wide settings held in mutable static fields: query-string fragments, session and device
 * values, location and region state, and a fixed table of message-icon drawable ids. Values
 * assigned at runtime, such as imei, live only in memory and start again from these initial values
 * in a new process.
 */
package com.jalvatro.yipaiplay.utils;

import com.jalvatro.yipaiplay.R;

public class Constants {
    public static int defaultType =2;
    /**
     * Twenty-four resource ids, messageicon01 through messageicon24 in order, so any index into
     * this array must stay within 0..23.
     */
    public static final int[] emptyIds = {
            R.drawable.messageicon01, R.drawable.messageicon02, R.drawable.messageicon03, R.drawable.messageicon04, R.drawable.messageicon05, R.drawable.messageicon06, R.drawable.messageicon07, R.drawable.messageicon08, R.drawable.messageicon09, R.drawable.messageicon10, R.drawable.messageicon11, R.drawable.messageicon12, R.drawable.messageicon13, R.drawable.messageicon14, R.drawable.messageicon15, R.drawable.messageicon16, R.drawable.messageicon17, R.drawable.messageicon18, R.drawable.messageicon19, R.drawable.messageicon20, R.drawable.messageicon21, R.drawable.messageicon22, R.drawable.messageicon23, R.drawable.messageicon24
    };
    public static String dbName = "";

    public static String applyAction = "apply";
    public static String token = "";
    public static String sessionId = "";
    /**
     * These fragments begin with '&' so they can be appended directly to a query string that
     * already has parameters.
     */
    public static String languageParam = "&language=en";
    public static String appParam = "";
    /**
     * Ends with '=' so the value is concatenated straight after it.
     */
    public static String rightResParam = "&myRightRes=";
    /**
     * Both start as null, so any code that builds a request from them must handle the unset case.
     */
    public static String longitude = null;
    public static String latitude = null;

    /**
     * Set by FileUtils.resolveDeviceId or resolveDeviceIdWithFallback and null until one of them
     * has run.
     */
    public static String imei = null;
    public static String deviceInfo = null;
    public static String platform = "2";
    public static Integer loginUserId = 0;
    public static String countryId = "2";
    public static String currencySymbol = "";
    public static String regionPath = "";
    public static String cityNames = "";
    public static String cityRegionPath = "";
    public static String cityName = "";
    public static String appId = "3636";
    public static String searchCategoryPath = null;
    public static String searchCategoryName = null;

    public static String extraParams = "";

}
