// Stand-in for the Baidu search SDK: an address-to-point result (the app only geocodes in reverse).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
