package com.jalvatro.yipaiplay.utils;

public class Constants {
    public static int defaultType =2;
    public static final int[] emptyIds = {
    };
    public static String serverUrl = "";

    public static String applyAction = "apply";
    public static String token = "";
    public static String sessionId = "";
    public static String languageParam = "&language=en";
    public static String appParam = "";
    public static String rightResParam = "&myRightRes=";
    public static String userId = null;
    public static String userName = null;

    public static String imei = null;
    public static String phone = null;
    public static String platform = "2";
    public static Integer loginType = 0;
    public static String version = "2";
    public static String mobileModel = "";
    public static String osVersion = "";
    public static String channel = "";
    public static String deviceModel = "";
    public static String appKey = "";
    public static String appId = "3636";
    public static String accessToken = null;
    public static String refreshToken = null;

    public static String extraParams = "";

}
