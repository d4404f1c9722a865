/*
 * Shared result codes and texts that the SDK puts into each MpayResponse, plus the order endpoint
 * that PayRequestTask posts to.
 */
package com.norredor.mpay.sdk;

public class MpayConstants {
    public static String payUrl = "https://business.payment.example/upg/v2/createAppOrder";
    public static String successCode = "msdk0000";
    public static String failCode = "msdk0001";
    public static String aliPaySuccessStatus = "9000";
    public static String successInfo = "success";
    public static String failInfo = "fail";
    public static String exceptionInfo = "exception";
}
