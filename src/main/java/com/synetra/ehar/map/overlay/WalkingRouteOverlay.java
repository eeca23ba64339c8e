/*
 * Turns one walking route into overlay options for OverlayManager: a start marker, an end marker,
 * and one polyline through every step's way points. Call setData, then addToMap. Until data is
 * set, buildOverlayOptions returns null and nothing is drawn.
 */
package com.synetra.ehar.map.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线覆盖物
 */
public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine routeLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> buildOverlayOptions() {
        if (routeLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        // Marker icons are loaded from the assets folder by file name and scaled for the screen
        // density.
        options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png")));
        options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png")));
        List<LatLng> points = new ArrayList<>();
        // The steps are joined in order into one point list, so the route is drawn as a single
        // continuous line.
        for (RouteStep step : routeLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // Alpha 178 of 255 makes the line about 70 percent opaque.
        options.add(new PolylineOptions().points(points).width(10).color(Color.argb(178, 0, 78, 255)));
        return options;
    }
}
