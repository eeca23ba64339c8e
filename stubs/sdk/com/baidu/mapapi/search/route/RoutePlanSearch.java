// Stand-in for the Baidu search SDK: route planning computed locally; a walking route is the straight line between
// the two points at 1.2 m/s, "not found" when a point is missing or both are the same; posted to the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult(walkingRoute(option.from, option.to));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    private static List<WalkingRouteLine> walkingRoute(PlanNode from, PlanNode to) {
        LatLng start = from == null ? null : from.getLocation();
        LatLng end = to == null ? null : to.getLocation();
        if (DistanceUtil.getDistance(start, end) <= 0) {
            return null;
        }
        WalkingStep step = new WalkingStep(Arrays.asList(start, end));
        return Collections.singletonList(new WalkingRouteLine(RouteNode.location(start), RouteNode.location(end),
                Collections.singletonList(step)));
    }
}
