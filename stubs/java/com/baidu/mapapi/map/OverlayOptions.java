// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map), which no registry serves.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
