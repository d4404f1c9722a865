package com.jalvatro.yipaiplay.api.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;

import java.util.Date;
import java.util.Map;

/**
 * 带参数签名
 */
public class ApiFormRequest extends StringRequest {
    private Map<String, String> params = null;

    private ApiFormRequest(String apiURL, Map<String, String> param, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, apiURL, listener, errorListener);
        params = param;
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
    }

    public static StringRequest newRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, boolean isPostRequest) {

        if(isPostRequest){
            return ApiFormRequest.newSignedPost(url, params, listener, errorListener);
        }else{
            return ApiFormRequest.newSignedGet(url, params, listener, errorListener);
        }
    }

    /**
     * Writes into the caller's map, so it must be non-null and mutable. locale, vsid, countryId,
     * regionPath, latitude and longitude overwrite any caller values. The request is still sent as
     * a POST.
     */
    public static StringRequest newSignedGet(String url,Map<String, String> param, Response.Listener<String> listener,
                                        Response.ErrorListener errorListener) {
        // Only languageParam and the code travel in the URL. User and locale data go in the form
        // body, whereas ApiRequest.newSignedGet appends them to the URL.
        String signedUrl = url + Constants.languageParam + Constants.rightResParam + SerialCodeGenerator.getInstance().buildCode(DateUtils.formatHourKey(new Date()));

        if(Constants.latitude != null){
            param.put("latitude", Constants.latitude);
            param.put("longitude",Constants.longitude);
        }

        switch (Constants.appParam) {
            case "zh":
                param.put("locale","zh_CN");
                break;
            case "en":
                param.put("locale","en_US");
                break;
            default:
                param.put("locale","my_MM");
                break;
        }

        // vsid is sent only when imei is set.
        if(Constants.imei != null){
            param.put("vsid", Constants.deviceInfo + "#" + Constants.imei);
        }
        param.put("countryId", Constants.countryId);
        param.put("regionPath",Constants.cityRegionPath);
        return new ApiFormRequest(signedUrl, param, listener, errorListener);
    }

    /**
     * Same map rules as newSignedGet. This variant omits regionPath and latitude/longitude.
     */
    public static StringRequest newSignedPost(String url, Map<String, String> params, Response.Listener<String> listener,
                                          Response.ErrorListener errorListener) {
        String signedUrl = url + Constants.rightResParam + SerialCodeGenerator.getInstance().buildCode(DateUtils.formatHourKey(new Date()));

        switch (Constants.appParam) {
            case "zh":
                params.put("locale","zh_CN");
                break;
            case "en":
                params.put("locale","en_US");
                break;
            default:
                params.put("locale","my_MM");
                break;
        }

        if(Constants.imei != null){
            params.put("vsid", Constants.deviceInfo + "#" + Constants.imei);
        }
        params.put("countryId", Constants.countryId);
        return new ApiFormRequest(signedUrl, params, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
