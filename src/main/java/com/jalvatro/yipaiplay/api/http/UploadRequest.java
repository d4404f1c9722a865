package com.jalvatro.yipaiplay.api.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.VolleyUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件上传请求
 */
public class UploadRequest extends Request<String> {

    /**
     * The whole body is assembled into this entity in the constructor, so params or files changed
     * after construction are never sent.
     */
    private MultipartEntity multipartBuilder = new MultipartEntity();
    private final Response.Listener<String> listener;
    private String uploadFieldName;
    private List<File> files;
    private Map<String, String> params;

    /**
     * Single-file form. params must be non-null and mutable: the caller's map gains vsid,
     * countryId and regionPath. A null file gives a body of form fields only.
     */
    public UploadRequest(String url, Response.ErrorListener errorListener,
                          Response.Listener<String> listener, String uploadFiledName, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        files = new ArrayList<>();
        if(file != null) {
            files.add(file);
        }
        this.uploadFieldName = uploadFiledName;
        this.listener = listener;
        this.params = params;
        if(Constants.imei != null){
            this.params.put("vsid", Constants.deviceInfo  + "#" + Constants.imei);
        }
        this.params.put("countryId", Constants.countryId);
        this.params.put("regionPath", Constants.cityRegionPath);

        buildMultipartBody();
        // 30 s timeout with zero retries, so an upload is attempted only once.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    /**
     * List form. Unlike the single-file form it also adds latitude/longitude and locale. A null or
     * empty files list sends form fields only.
     */
    public UploadRequest(String url, Response.ErrorListener errorListener,
                         Response.Listener<String> listener, String uploadFiledName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.uploadFieldName = uploadFiledName;
        this.listener = listener;
        this.files = files;
        this.params = params;
        if(Constants.imei != null){
            this.params.put("vsid", Constants.deviceInfo  + "#" + Constants.imei);
        }
        if(Constants.latitude != null){
            this.params.put("latitude", Constants.latitude);
            this.params.put("longitude",Constants.longitude);

        }
        this.params.put("countryId", Constants.countryId);
        this.params.put("regionPath",Constants.cityRegionPath);
        // A null appParam throws NullPointerException in this switch. Any value other than "zh" or
        // "en" is sent as my_MM.
        switch (Constants.appParam){
            case "zh":
                this.params.put("locale","zh_CN");
                break;
            case "en":
                this.params.put("locale","en_US");
                break;
            default:
                this.params.put("locale","my_MM");
                break;

        }
        // Must stay after every params.put above, since the fields are copied into the entity
        // here.
        buildMultipartBody();
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    /**
     * 上传文件方法
     */
    public static void uploadFile(Context context, String filePath,  Response.ErrorListener errorListener,
                                  Response.Listener<String> listener) {
        RequestQueue requestQueue = VolleyUtils.getRequestQueue(context);
        File file = new File(filePath);
        requestQueue.add(new UploadRequest("https://api.example/mobilePhone/global/multiUpload?reqFrom=2", errorListener, listener, "uploadFile", file, new HashMap<String, String>()));
    }

    public static void uploadFileToUrl(Context context, String filePath, String url, Map<String, String> params, Response.ErrorListener errorListener,
                                       Response.Listener<String> listener) {
        RequestQueue requestQueue = VolleyUtils.getRequestQueue(context);
        if(Constants.imei != null){
            params.put("vsid", Constants.deviceInfo  + "#" + Constants.imei);
        }
        File file = new File(filePath);
        requestQueue.add(new UploadRequest(url, errorListener, listener, "uploadFile", file, params));
    }

    /**
     * params is a raw Map. Every key and value must be a String, or iterating it in
     * buildMultipartBody throws ClassCastException.
     */
    public static void uploadFiles(Context context, List<String> filePaths, String url, Map params, String uploadFileName, Response.ErrorListener errorListener,
                                   Response.Listener<String> listener){
        RequestQueue requestQueue = VolleyUtils.getRequestQueue(context);

        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            files.add(new File(filePath));
        }

        requestQueue.add(new UploadRequest(url, errorListener, listener, uploadFileName, files, params));
    }


    /**
     * 将文件和参数封装到requestbody中
     */
    private void buildMultipartBody(){

        if(files != null && files.size() > 0){
            for (File file : files) {
                // Every file goes under the same field name, so several files arrive as repeated
                // parts of one name.
                multipartBuilder.addPart(uploadFieldName, new FileBody(file));
            }
            // Measured before the string parts are added, so the logged length covers the files
            // only.
            long fileLength = multipartBuilder.getContentLength();
            Log.d("upload file",files.size() + "个，长度：" + fileLength);
        }

        try {
            if(params != null && params.size() > 0){
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // An encoding failure ends the loop, and the remaining fields are left out of
                    // the body.
                    multipartBuilder.addPart(param.getKey(), new StringBody(param.getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Log.d("upload file","parseNetworkResponse");
        if (VolleyLog.DEBUG) {
            if(response.headers != null) {
                Iterator<Map.Entry<String, String>> iterator = response.headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    VolleyLog.d(entry.getKey() + "=" + entry.getValue());
                }
            }
        }

        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        deliverString(response);
    }


    protected void deliverString(String response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        VolleyLog.d("getHeaders");

        // Volley's base returns an immutable empty map. A fresh HashMap lets overriding code add
        // headers to the result.
        Map<String, String> headers = super.getHeaders();
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return multipartBuilder.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {

        // The whole body, file contents included, is buffered in memory on each call, so heap use
        // grows with file size.
        ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
        try {
            multipartBuilder.writeTo(outByteStream);
        } catch (IOException e) {
            // After an IOException, whatever was written before the failure is returned as the
            // body.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return outByteStream.toByteArray();
    }
}
