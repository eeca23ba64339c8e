// Stand-in for the Baidu search SDK: an indoor place (no indoor search happens here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiIndoorInfo {
    public LatLng latLng;
}
