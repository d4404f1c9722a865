// Stand-in for ShareSDK's Line platform (cn.sharesdk.line), which no registry serves.
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {

    public static final String NAME = "Line";

    public Line() {
        super(NAME);
    }
}
