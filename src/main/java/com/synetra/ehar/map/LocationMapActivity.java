package com.synetra.ehar.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.R;
import com.synetra.ehar.map.basics.BaseMapActivity;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.map.presenter.MapPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图页:显示用户的签到位置,或选择地图上的点
 */
public class LocationMapActivity extends BaseMapActivity<MapPresenter> implements BaseView,
        BaiduMap.OnMapClickListener {

    /**
     * The caller picks the mode with the "key_action" extra. Any other value, or none at all,
     * shows the location history.
     */
    private boolean isSelecting() {
        return "value_select_location".equals(getIntent().getStringExtra("key_action"));
    }

    @Override
    public MapPresenter getPresenter() {
        return new MapPresenter(this);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In select mode only a map tap matters. Otherwise the locations of the "uid" extra are
        // loaded, and 48 comes back as the request code.
        if (isSelecting()) {
            baiduMap.setOnMapClickListener(this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("uid", getIntent().getStringExtra("uid"));
            ensurePresenter().loadLocations(params, 48);
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(isSelecting() ? R.string.text_map_select_location : R.string.text_map_location_history));
    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {
        // Every success is taken as a location list, because this page sends only the one request.
        addLocationMarkers((List<JFWLoaction>) data, 0, null, null);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The picked point goes back to the caller under "latlng".
        setResult(RESULT_OK, new Intent().putExtra("latlng", latLng));
        finish();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // A tap on a named place counts as picking its position.
        onMapClick(mapPoi.getPosition());
        return true;
    }
}
