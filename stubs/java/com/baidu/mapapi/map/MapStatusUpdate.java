// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), which no registry serves.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
