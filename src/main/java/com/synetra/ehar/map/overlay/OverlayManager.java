/*
 * Base class for a set of Baidu map overlays that are added and removed together. A subclass
 * supplies buildOverlayOptions. addToMap first clears what this manager added before, then adds
 * each option and records the returned Overlay in mOverlayList, which removeFromMap and zoomToSpan
 * rely on. Both click handlers return false.
 */
package com.synetra.ehar.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组地图覆盖物的统一添加和移除
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap baiduMap;
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> buildOverlayOptions();

    public void addToMap() {
        // Removing first makes repeated addToMap calls replace the previous set instead of
        // stacking duplicates.
        removeFromMap();
        List<OverlayOptions> options = buildOverlayOptions();
        // A null list from the subclass leaves the map with none of this manager's overlays.
        if (options != null) {
            for (OverlayOptions option : options) {
                mOverlayList.add(baiduMap.addOverlay(option));
            }
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        // Only Marker overlays feed the bounds; polylines are skipped, so for a route the zoom
        // fits its start and end markers.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        // With no markers the builder is never built, and the map status is left as it was.
        if (any) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
