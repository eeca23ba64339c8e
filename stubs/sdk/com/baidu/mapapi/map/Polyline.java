// Stand-in for the Baidu map SDK: a line on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    private List<LatLng> points;

    public List<LatLng> getPoints() {
        return points;
    }

    void setPoints(List<LatLng> points) {
        this.points = points;
    }
}
