package com.jalvatro.yipaiplay.utils;

import com.jalvatro.yipaiplay.R;

public class Constants {
    public static int defaultType =2;
    public static final int[] emptyIds = {
            R.drawable.messageicon01, R.drawable.messageicon02, R.drawable.messageicon03, R.drawable.messageicon04, R.drawable.messageicon05, R.drawable.messageicon06, R.drawable.messageicon07, R.drawable.messageicon08, R.drawable.messageicon09, R.drawable.messageicon10, R.drawable.messageicon11, R.drawable.messageicon12, R.drawable.messageicon13, R.drawable.messageicon14, R.drawable.messageicon15, R.drawable.messageicon16, R.drawable.messageicon17, R.drawable.messageicon18, R.drawable.messageicon19, R.drawable.messageicon20, R.drawable.messageicon21, R.drawable.messageicon22, R.drawable.messageicon23, R.drawable.messageicon24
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
