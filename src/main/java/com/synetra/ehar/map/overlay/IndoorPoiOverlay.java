/*
 * Turns an indoor POI search result into map marker options and maps marker clicks back to POI
 * positions in that result. setPoiResult must be called before buildOverlayOptions. Each marker
 * carries a Bundle holding the list index of its POI. onMarkerClick reads that index only for
 * markers held in mOverlayList and passes it to onPoiClick, which subclasses override to react.
 * Polyline clicks are left unhandled.
 */
package com.synetra.ehar.map.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.poi.PoiIndoorResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示室内poi覆盖物
 */
public class IndoorPoiOverlay extends OverlayManager {
    /**
     * Caps how many markers are built; POIs with a position past the tenth get no marker.
     */
    private final static int MAX_MARKERS = 10;
    private PoiIndoorResult poiResult = null;

    /**
     * 构造函数 @param baiduMap 该 IndoorPoiOverlay 所引用的地图实例
     */
    public IndoorPoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setPoiResult(PoiIndoorResult result) {
        poiResult = result;
    }

    /**
     * 根据搜索结果数据生成覆盖物
     *
     * @return 覆盖物列表，无结果时返回null
     */
    @Override
    public final List<OverlayOptions> buildOverlayOptions() {

        if (poiResult == null || poiResult.getmArrayPoiInfo() == null) {
            return null;
        }

        List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();

        int markerIndex = 0;
        Bundle bundle = null;

        // POIs without a latLng are skipped and do not use up an icon number. For example, if
        // entries 0 and 2 have positions and entry 1 does not, they get Icon_mark1.png and
        // Icon_mark2.png, with stored indices 0 and 2.
        for (int i = 0; i < poiResult.getmArrayPoiInfo().size() && markerIndex < MAX_MARKERS; i++) {
            if (poiResult.getmArrayPoiInfo().get(i).latLng != null) {
                markerIndex++;
                bundle = new Bundle();
                bundle.putInt("index", i);
                markerList.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark"
                                + (markerIndex) + ".png"))
                        .extraInfo(bundle)
                        .position(poiResult.getmArrayPoiInfo().get(i).latLng));
            }
        }
        return markerList;
    }

    public PoiIndoorResult getPoiResult() {
        return poiResult;
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param i 被点击的poi在
     *          {@link PoiIndoorResult#getmArrayPoiInfo()} 中的索引
     * @return 是否处理了该点击事件
     */
    public boolean onPoiClick(int i) {
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() != null) {
            return onPoiClick(marker.getExtraInfo().getInt("index"));
        }
        return false;
    }

    /**
     * 覆写此方法改变默认点击行为
     *
     * @param polyline 被点击的 polyline
     * @return true 事件被处理，false 继续向其他listener传递该事件
     */
    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
