// Stand-in for the Baidu map SDK's PoiDetailSearchResult (com.baidu.mapapi.search.poi), which no registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
