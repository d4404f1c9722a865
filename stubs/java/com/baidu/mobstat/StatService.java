// Stand-in for Baidu mobile statistics' StatService (com.baidu.mobstat), which no registry serves.
// Nothing is reported anywhere.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void bindJSInterface(Context context, WebView webView) {
    }
}
