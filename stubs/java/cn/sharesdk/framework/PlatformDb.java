// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), which no registry serves: the
// stored account of a platform. Nobody is signed in here, so it holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
