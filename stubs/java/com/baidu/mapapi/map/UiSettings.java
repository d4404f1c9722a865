// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map), which no registry serves.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
