// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves. No share or
// sign-in platform is reachable here: the platforms it hands out answer every request as refused.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.line.Line;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        if (Facebook.NAME.equals(name)) {
            return new Facebook();
        }
        if (Line.NAME.equals(name)) {
            return new Line();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
