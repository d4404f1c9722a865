// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), the share panel, which no
// registry serves. No share platform is reachable here, so the panel has nothing to offer: show()
// closes at once, as the panel does when it is dismissed without a pick. No platform is chosen,
// so neither the customize callback nor the action listener is called.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "no share platform available: " + title);
    }
}
