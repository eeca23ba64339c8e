// Stand-in for the Baidu search SDK: one leg of a walking route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingStep extends RouteStep {
    WalkingStep(List<LatLng> wayPoints) {
        super(wayPoints);
    }
}
