/*
 * Shows the server's payment page in a WebView and turns the page's result into a message for the
 * calling app. onCreate reads the H5Parameter and a reply Messenger from the intent extras, loads
 * the page URL with appType=android appended and remembers its origin. When the page calls prompt,
 * JsPromptChromeClient checks that origin, maps the JSON default value to a success or fail
 * MpayResponse, sends it with what 113 and finishes the activity a second later.
 */
package com.norredor.mpay.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norredor.mpay.bean.H5Parameter;
import com.norredor.mpay.bean.MpayResponse;

import org.json.JSONObject;

public class MpayH5Activity extends AppCompatActivity {
    private WebView webView;
    /**
     * Reply messenger from MpayTask; whatever it receives goes to ReplyHandler and from there to
     * the merchant listener.
     */
    private Messenger messenger;
    /**
     * Origin of the loaded page, which isFromH5Page compares against each prompt URL.
     */
    private Uri h5Uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        H5Parameter parameter = bundle.getParcelable("h5Parameter");
        messenger = bundle.getParcelable("messenger");
        webView = new WebView(getApplicationContext());
        webView.setWebChromeClient(new JsPromptChromeClient());
        webView.setWebViewClient(new H5WebViewClient());
        setContentView(webView);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager.getInstance().setAcceptCookie(true);
        // Joined with an ampersand, so the server URL is expected to carry a query already; a URL
        // ending in ?id=7 becomes ?id=7&appType=android.
        String finalUrl = parameter.getH5Url() + "&appType=android";
        h5Uri = Uri.parse(finalUrl);
        webView.loadUrl(finalUrl);
    }

    /**
     * True only for the same host ignoring case, the same scheme and the same port; a null URL or
     * a page without a host gives false. getPort is -1 when no port is written, so a URL with an
     * explicit 443 does not match a page loaded without a port.
     */
    private boolean isFromH5Page(String url) {
        if (url == null || h5Uri == null || h5Uri.getHost() == null) {
            return false;
        }
        Uri pageUri = Uri.parse(url);
        return h5Uri.getHost().equalsIgnoreCase(pageUri.getHost())
                && h5Uri.getScheme() != null
                && h5Uri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && h5Uri.getPort() == pageUri.getPort();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view and loads a blank page before destroy so the old page stops running
        // its scripts.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back walks the WebView history first; only when no history is left does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public class JsPromptChromeClient extends WebChromeClient {
        // The H5 page reports the payment result as JSON through a prompt's default value
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompts from other origins get the default handling, so only the payment page can
            // report a result.
            if (!isFromH5Page(url)) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            // A value that is not JSON or has no msgCd counts as a failed payment
            String msgCode = null;
            try {
                msgCode = new JSONObject(defaultValue).optString("msgCd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                MpayResponse response = new MpayResponse();
                // The raw prompt text is kept as body in both branches.
                response.setBody(defaultValue);
                if ("SUCCESS".equalsIgnoreCase(msgCode)) {
                    response.setMsgCode(MpayConstants.successCode);
                    response.setMsgInfo(MpayConstants.successInfo);
                } else {
                    response.setMsgCode(MpayConstants.failCode);
                    response.setMsgInfo(MpayConstants.failInfo);
                }
                Message responseMessage = Message.obtain();
                responseMessage.obj = response;
                // H5 payment result
                responseMessage.what = 113;
                messenger.send(responseMessage);
                // close the page one second after the result was sent
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            // finish runs in finally, so the page closes even if the sleep is
                            // interrupted.
                            MpayH5Activity.this.finish();
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Confirming and returning true makes the page's prompt call return without any
            // dialog, whether or not the result was sent.
            result.confirm();
            return true;
        }

    }

    public class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation loads inside this WebView instead of leaving for another app, and
            // its URL is logged.
            Log.d("MpayTask", url);
            view.loadUrl(url);
            return true;
        }
    }
}
