package com.jalvatro.yipaiplay.api.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 无参数签名的
 */

public class ApiRequest extends StringRequest {

    /**
     * Both factories build a POST request. The Get/Post names only decide which extras go into the
     * URL and which into the form.
     */
    private Map<String, String> params = null;

    private ApiRequest(String apiURL, Map<String, String> param, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, apiURL, listener, errorListener);
        params = param;
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
    }

    public static StringRequest newRequest(String url, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, boolean isPostRequest) {

        if(isPostRequest){
            return ApiRequest.newSignedPost(url,  listener, errorListener);
        }else{
            return ApiRequest.newSignedGet(url, listener, errorListener);
        }
    }

    /**
     * The URL gets languageParam and, when a user name is set, latitude/longitude. countryId,
     * regionPath and vsid go in the form body.
     */
    public static StringRequest newSignedGet(String url, Response.Listener<String> listener,
                                        Response.ErrorListener errorListener) {
        // The code is computed when the request is built, from the current time via
        // DateUtils.formatHourKey. A request created long before it is queued still carries the
        // older code.
        String signedUrl = url + Constants.languageParam + Constants.rightResParam + SerialCodeGenerator.getInstance().buildCode(DateUtils.formatHourKey(new Date()));

        if(Constants.latitude != null){
            signedUrl += "&latitude=" + Constants.latitude;
            signedUrl += "&longitude=" + Constants.longitude;
        }
        // A null appParam throws NullPointerException. Any value other than "zh" or "en" yields
        // my_MM.
        switch (Constants.appParam) {
            case "zh":
                signedUrl += "&locale=zh_CN";
                break;
            case "en":
                signedUrl += "&locale=en_US";
                break;
            default:
                signedUrl += "&locale=my_MM";
                break;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("countryId",Constants.countryId);
        params.put("regionPath",Constants.cityRegionPath);
        params.put("vsid",Constants.deviceInfo  + "#" + Constants.imei);

        return new ApiRequest(signedUrl, params, listener, errorListener);
    }

    public static StringRequest newSignedPost(String url, Response.Listener<String> listener,
                                          Response.ErrorListener errorListener) {
        // No languageParam here, and the form carries only vsid and countryId.
        String signedUrl = url + Constants.rightResParam + SerialCodeGenerator.getInstance().buildCode(DateUtils.formatHourKey(new Date()));

        switch (Constants.appParam) {
            case "zh":
                signedUrl += "&locale=zh_CN";
                break;
            case "en":
                signedUrl += "&locale=en_US";
                break;
            default:
                signedUrl += "&locale=my_MM";
                break;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vsid",Constants.deviceInfo  + "#" + Constants.imei);
        params.put("countryId", Constants.countryId);
        return new ApiRequest(signedUrl, params, listener, errorListener);
    }

    /**
     * Volley form-encodes this map as the POST body. A null or empty map gives no body.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
