/*
 * Drives one payment from the merchant app: pay signs the order fields and posts them to the order
 * endpoint on a background AsyncTask, and handleResult picks the next step from the server reply
 * and the requested pay type. MPAY opens the payment app's activity after binding MpayService, or
 * the H5 page when that app is not installed; H5 opens the page directly; ALIPAY calls the Alipay
 * SDK by reflection on a worker thread. Results reach the merchant as an MpayResponse on the
 * listener, either directly or through replyMessenger and ReplyHandler. The listener, the pay type
 * and the busy flag are static and shared by the single instance.
 */
package com.norredor.mpay.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norredor.mpay.bean.H5Parameter;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayParameter;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sign.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MpayTask {
    /**
     * Created once by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile MpayTask instance = null;
    /**
     * Set in onPreExecute and cleared when the request finishes or is cancelled; pay sends nothing
     * while it is true.
     */
    private static boolean inProgress = false;
    private static IMpayListener listener;
    private static String payType;
    /**
     * Taken from activityRef at the start of pay and used by every later step; release sets it to
     * null when the service is bound.
     */
    private Activity activity;
    private MpayParameter parameter;
    private WeakReference<Activity> activityRef;
    /**
     * Set once MpayService connects; while true, startPayment opens the payment app directly
     * instead of binding again.
     */
    private boolean serviceBound;
    private Messenger messenger;
    /**
     * Messenger over ReplyHandler; it goes to MpayService with code 111 and to the H5 page, and
     * startAlipay sends to it too, so all three paths end at the listener.
     */
    private Messenger replyMessenger;
    /**
     * Kept so onServiceConnected can start the payment app once binding finishes.
     */
    private Intent payIntent;

    /**
     * ReplyHandler takes the Looper of the thread that first calls getInstance, so results are
     * handled on that thread.
     */
    private MpayTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        replyMessenger = new Messenger(new ReplyHandler(activity));
    }


    /**
     * Passes the reply messenger along so the page's result, sent with code 113, reaches
     * ReplyHandler.
     */
    private void startH5Page(H5Parameter H5Parameter) {
        Intent intent = new Intent(activity, MpayH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("h5Parameter", H5Parameter);
        bundle.putParcelable("messenger", replyMessenger);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Fills in the calling app's package name, then targets the payment app's MpaySdkActivity
     * explicitly. If that activity resolves, it starts at once when the service is already bound;
     * otherwise MpayService in the calling app's own package is bound first and onServiceConnected
     * starts it. If it does not resolve, the H5 page opens instead.
     */
    private void startPayment(MpayParameter parameter) {
        String packageName = activity.getPackageName();
        parameter.setPackageName(packageName);
        this.parameter = parameter;
        payIntent = new Intent();
        ComponentName componentName = new ComponentName("com.norredor.mpay", "com.norredor.mpay.activity.MpaySdkActivity");
        // set the activity which the intent needs to start.
        payIntent.setComponent(componentName);
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        payIntent.putExtras(bundle);
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(payIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() > 0) {
            if (serviceBound) {
                activity.startActivity(payIntent);
            } else {
                Intent bindIntent = new Intent();
                bindIntent.setAction("com.norredor.mpaysdk.ACTION_BIND");
                bindIntent.setComponent(new ComponentName(packageName, "com.norredor.mpay.sdk.MpayService"));
                activity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            // payment app not installed: fall back to the H5 page
            H5Parameter H5Parameter = new H5Parameter(parameter);
            startH5Page(H5Parameter);
        }
    }

    /**
     * Runs on a new thread because payV2 blocks until the user finishes; the SDK is looked up by
     * reflection, so no compile-time dependency on it is needed, and a missing SDK ends in a
     * logged ClassNotFoundException.
     */
    private void startAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> messageType = Class.forName("com.alipay.sdk.app.PayTask");
                    Constructor<?> ar = messageType.getConstructor(Activity.class);
                    Method inv = messageType.getDeclaredMethod("payV2", String.class, boolean.class);
                    Map<String, String> result = (Map<String, String>) inv.invoke(ar.newInstance(activity), payInfo, true);
                    // The map becomes single-quoted JSON text, which org.json accepts, so
                    // resultStatus can be read back; a status equal to aliPaySuccessStatus maps to
                    // success and anything else to fail.
                    String info = simpleMapToJsonStr(result);
                    JSONObject responseJson = new JSONObject(String.valueOf(info));
                    String resultStatus = responseJson.getString("resultStatus");
                    MpayResponse mpayResponse = new MpayResponse();
                    if (MpayConstants.aliPaySuccessStatus.equalsIgnoreCase(resultStatus)) {
                        mpayResponse.setMsgCode(MpayConstants.successCode);
                        mpayResponse.setMsgInfo(MpayConstants.successInfo);
                    } else {
                        mpayResponse.setMsgCode(MpayConstants.failCode);
                        mpayResponse.setMsgInfo(MpayConstants.failInfo);
                    }
                    mpayResponse.setBody(info);
                    Message message = Message.obtain();
                    message.obj = mpayResponse;
                    // Alipay payment result
                    message.what = 114;
                    // ReplyHandler calls the listener on its own Looper thread, not on this worker
                    // thread.
                    replyMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Starts the payment app only after binding succeeds, then registers replyMessenger with the
     * service so the result the service forwards as code 110 comes back here; if that send fails,
     * the H5 page opens as a fallback.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
            serviceBound = true;
            activity.startActivity(payIntent);
            Message message = Message.obtain();
            // register the reply messenger with the service
            message.what = 111;
            message.replyTo = replyMessenger;
            try {
                if (serviceBound) {
                    messenger.send(message);
                }
            } catch (RemoteException e) {
                H5Parameter H5Parameter = new H5Parameter(parameter);
                startH5Page(H5Parameter);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
            serviceBound = false;
        }
    };

    /**
     * Every call points the instance at the given activity, but ReplyHandler keeps the one from
     * the first call.
     */
    public static MpayTask getInstance(Activity activity) {
        if (instance == null) {
            synchronized (MpayTask.class) {
                if (instance == null) {
                    instance = new MpayTask(activity);
                }
            }
        }
        instance.activityRef = new WeakReference<>(activity);
        return instance;
    }

    /**
     * Builds the signed form and starts the request; listener and pay type go into static fields
     * first, so the async callbacks read the values of the latest call.
     */
    public void pay(MPayRequest payRequest) {
        listener = payRequest.getListener();
        payType = payRequest.getPayType();
        activity = activityRef.get();
        if (activity == null) {
            throw new RuntimeException("Context can not be null");
        }
        if (listener == null) {
            throw new RuntimeException("MpayListener can not be null");
        }
        if (payRequest.getPayType() == null) {
            throw new RuntimeException("PaymentType can not be null");
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("goodsDetail", payRequest.getGoodsDetail());
        paramsMap.put("mercId", payRequest.getMercId());
        paramsMap.put("outOrderNo", payRequest.getOutOrderNo());
        paramsMap.put("payType", payRequest.getPayType());
        paramsMap.put("orderAmt", payRequest.getOrderAmt());
        paramsMap.put("notifyUrl", payRequest.getNotifyUrl());
        paramsMap.put("remark", payRequest.getRemark());
        // ccy, version and timestamp are part of the signed data, so they must be added before
        // sign is computed.
        paramsMap.put("ccy", "USD");
        paramsMap.put("version", "V1.0.0");
        paramsMap.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The signature covers every non-null field added so far, so an unset remark is left out
        // of it; signType and sign are added afterwards, and filterParams would drop them anyway.
        String sign = SignUtil.sign(paramsMap, payRequest.getMercKey());
        paramsMap.put("signType", "MD5");
        paramsMap.put("sign", sign);
        // While a request is in flight, a further call builds and signs the form but sends
        // nothing.
        if (!inProgress) {
            new PayRequestTask(activity).execute(new Map[]{paramsMap});
        }
    }

    /**
     * Acts only when the service is bound: it unbinds and clears the activity and the listener,
     * which pay sets again on its next call.
     */
    public void release() {
        if (serviceBound) {
            serviceBound = false;
            activity.unbindService(serviceConnection);
            activity = null;
            listener = null;
        }
    }

    /**
     * Builds single-quoted JSON-like text in the map's iteration order, for example {a=1, b=2}
     * becomes {'a':'1','b':'2'} once the trailing comma is cut before the closing brace; a null or
     * empty map gives the text null.
     */
    public String simpleMapToJsonStr(Map<String, String> map) {
        String mapJsonStr;
        if (map != null && !map.isEmpty()) {
            mapJsonStr = "{";
            for (Object o : map.keySet()) {
                mapJsonStr += "'" + o + "':'" + map.get(o) + "',";
            }
            mapJsonStr = mapJsonStr.substring(0, mapJsonStr.length() - 1) + "}";
        } else {
            mapJsonStr = "null";
        }
        return mapJsonStr;
    }

    /**
     * Runs the order request: onPreExecute checks the network on the main thread, doInBackground
     * posts the form, and onPostExecute passes the parsed reply to handleResult.
     */
    private static class PayRequestTask extends AsyncTask {
        private WeakReference<Activity> activityRef;
        private static final String serverUrl = MpayConstants.payUrl;

        public PayRequestTask(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        /**
         * 将输入流转化为string型返回
         */
        private String readStream(InputStream is, int maxLength) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[maxLength];
            int numRead;
            while ((numRead = is.read(bytes)) != -1) {
                out.write(bytes, 0, numRead);
            }
            return out.toString("utf-8");
        }

        /**
         * Posts the URL-encoded form with 30-second connect and read timeouts; a status other than
         * 200 becomes an IOException, and finally closes the stream and connection even on
         * failure.
         */
        private String postForm(Map params) throws IOException {
            URL url = new URL(serverUrl);
            HttpURLConnection conn = null;
            InputStream is = null;
            String body = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                String query = SignUtil.buildQueryString(params);
                OutputStream os = conn.getOutputStream();
                // The encoded query is pure ASCII, so the platform charset used by getBytes gives
                // the same bytes as UTF-8.
                os.write(query.getBytes());
                os.flush();
                os.close();
                conn.connect();
                int e = conn.getResponseCode();
                if (e != 200) {
                    throw new IOException("HTTP error code: " + e);
                }
                is = conn.getInputStream();
                if (is != null) {
                    body = readStream(is, 500);
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return body;
        }


        /**
         * Carries either the reply text or the IOException that stopped the request; exactly one
         * of them is set.
         */
        class ResponseResult {
            private String body;
            private Exception exception;

            private ResponseResult(String stringBody) {
                this.body = stringBody;
            }

            private ResponseResult(Exception exception) {
                this.exception = exception;
            }
        }

        /**
         * Returns null when cancelled or given no map; a null body is turned into an IOException
         * so callers only see the two ResponseResult forms.
         */
        protected ResponseResult doRequest(Map... params) {
            ResponseResult result = null;
            if (!isCancelled() && params != null && params.length > 0) {
                Map param = params[0];
                try {
                    String body = postForm(param);
                    if (body == null) {
                        throw new IOException("No response received.");
                    }
                    result = new ResponseResult(body);
                } catch (IOException e) {
                    result = new ResponseResult(e);
                }
            }
            return result;
        }


        @Override
        protected Object doInBackground(Object[] params) {
            return doRequest((Map[]) params);
        }

        @Override
        protected void onPreExecute() {
            inProgress = true;
            Context context = activityRef.get().getApplicationContext();
            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                cancel(true);
                MpayResponse mpayResponse = new MpayResponse();
                mpayResponse.setMsgCode(MpayConstants.failCode);
                mpayResponse.setMsgInfo("network not connectivity");
                listener.onMpayResponse(mpayResponse);
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            ResponseResult result = (ResponseResult) o;
            handleResult(result);
        }

        @Override
        protected void onCancelled() {
            inProgress = false;
        }

        protected void handleResult(ResponseResult result) {
            inProgress = false;
            MpayResponse mpayResponse = new MpayResponse();
            try {
                if (result != null) {
                    if (result.body != null) {
                        JSONObject responseJson = new JSONObject(result.body);
                        String resultCode = responseJson.getString("msgCd");
                        mpayResponse.setMsgCode(resultCode);
                        // Any code containing 0000 counts as accepted, for example msdk0000; the
                        // body's params field then serves as the page URL for MPAY and H5 and as
                        // the order string for ALIPAY.
                        if (resultCode.contains("0000")) {
                            JSONObject data = responseJson.getJSONObject("body");
                            String params = data.getString("params");
                            String orderNo = data.getString("orderNo");
                            String goodsDetail = data.getString("goodsDetail");
                            String mercName = data.getString("mercName");
                            String orderAmt = data.getString("orderAmt");
                            // Chooses the next step from the pay type stored by pay; the match is
                            // exact and case-sensitive.
                            switch (payType) {
                                case "MPAY":
                                    MpayParameter mpayParameter = new MpayParameter();
                                    mpayParameter.setOrderAmt(orderAmt);
                                    mpayParameter.setGoodsDetail(goodsDetail);
                                    mpayParameter.setMercName(mercName);
                                    mpayParameter.setOrderNo(orderNo);
                                    mpayParameter.setRemark("");
                                    mpayParameter.setH5Url(params);
                                    // Calls go through the static instance because this nested
                                    // task is static and holds no MpayTask of its own.
                                    instance.startPayment(mpayParameter);
                                    break;
                                case "H5":
                                    H5Parameter H5Parameter = new H5Parameter();
                                    H5Parameter.setOrderAmt(orderAmt);
                                    H5Parameter.setGoodsDetail(goodsDetail);
                                    H5Parameter.setMercName(mercName);
                                    H5Parameter.setOrderNo(orderNo);
                                    H5Parameter.setRemark("");
                                    H5Parameter.setH5Url(params);
                                    instance.startH5Page(H5Parameter);
                                    break;
                                case "WeChat":
                                    break;
                                case "ALIPAY":
                                    instance.startAlipay(params);
                                    break;
                            }
                        } else {
                            // Rejected by the server: its msgInfo text is passed on with the SDK
                            // fail code in place of the server's code.
                            MpayResponse response = new MpayResponse();
                            response.setMsgCode(MpayConstants.failCode);
                            response.setMsgInfo(responseJson.getString("msgInfo"));
                            listener.onMpayResponse(response);
                        }
                    } else {
                        // Body is null only for the exception form, so the exception text becomes
                        // the response body.
                        MpayResponse response = new MpayResponse();
                        response.setMsgCode(MpayConstants.failCode);
                        response.setMsgInfo(MpayConstants.exceptionInfo);
                        response.setBody(result.exception.toString());
                        listener.onMpayResponse(response);
                    }
                } else {
                    MpayResponse response = new MpayResponse();
                    response.setMsgCode(MpayConstants.failCode);
                    response.setMsgInfo(MpayConstants.exceptionInfo);
                    listener.onMpayResponse(response);
                }
            } catch (JSONException e) {
                MpayResponse response = new MpayResponse();
                response.setMsgCode(MpayConstants.failCode);
                response.setMsgInfo(MpayConstants.exceptionInfo);
                response.setBody(e.toString());
                listener.onMpayResponse(response);
            }
        }
    }

    /**
     * Delivers results from the H5 page, the Alipay thread and MpayService to the static listener,
     * casting each message object to MpayResponse.
     */
    private static class ReplyHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ReplyHandler(Activity activityRef) {
            this.activityRef = new WeakReference<Activity>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            MpayResponse mpayResponse = (MpayResponse) msg.obj;
            listener.onMpayResponse(mpayResponse);
        }
    }
}
