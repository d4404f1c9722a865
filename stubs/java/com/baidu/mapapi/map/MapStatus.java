// Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map), which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public LatLng target;
}
