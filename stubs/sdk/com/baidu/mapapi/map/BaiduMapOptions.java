// Stand-in for the Baidu map SDK: map view options (no controls are drawn).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
