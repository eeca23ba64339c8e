// Stand-in for the Baidu map SDK: a line to put on the map (width and colour are not drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline polyline = new Polyline();
        polyline.setPoints(points);
        return polyline;
    }
}
