/*
 * Hosts a Baidu map screen and feeds it the device's position and compass heading. In onCreate,
 * when locationSource is 0, initTitleBar builds the MapView inside layoutMapContent, registers
 * LocationReceiver with the shared location service, seeds location with the last known fix and
 * creates the orientation listener. New fixes and azimuth changes both go to updateMyLocation,
 * which draws the position and heading on the map's location layer and centers the camera only on
 * the first update. Lifecycle callbacks forward to the MapView and start or stop the location
 * service and sensor. createLocation and the marker helpers turn either source's fix into
 * JFWLoaction values and draw points, reusing a single currentMarker.
 */
package com.synetra.ehar.map.basics;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.frame.base.activity.BaseActivity;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.map.listener.CustomOrientationListener;
import com.synetra.ehar.map.util.LocationService;
import com.synetra.ehar.map.util.MapLocationUtil;

import java.util.List;

/**
 * 地图页面基类
 */

public abstract class BaseMapActivity<T extends BasePresenter> extends BaseTitleActivity<T> {

    /**
     * Container for the MapView; initTitleBar empties it before adding, so only one map view is
     * ever hosted in it.
     */
    @Bind(R.id.layout_map_content)
    FrameLayout layoutMapContent;


    protected MapView mapView;
    protected BaiduMap baiduMap;
    protected BDLocation location;
    protected LocationReceiver locationListener = new LocationReceiver();
    /**
     * Cleared by the first successful updateMyLocation, so the camera jumps to the user only once
     * and later fixes just move the location dot.
     */
    protected boolean isFirstLocate = true;
    protected CustomOrientationListener orientationListener;
    /**
     * Heading in whole degrees, truncated from the sensor's float (123.9 becomes 123) and sent
     * with every location-layer update.
     */
    protected int direction;
    /**
     * The one reusable marker behind showLocationMarker; clearOverlays resets it because clearing
     * the map removes it.
     */
    protected Marker currentMarker;
    /**
     * Matched in onRequestPermissionsResult to recognise the location permission request.
     */
    protected static final int REQUEST_CODE_PERMISSIONS = 0;


    protected int locationSource = 0;//定位来源：0百度地图，1系统地图。
    protected Double lastLatitude = 0.0;
    protected Double lastLongitude = 0.0;
    protected Location systemLocation;//系统地图的定位信息


    /**
     * 功能描述:根据定位的来源地图来取相应定位信息
     *
     * @return 定位信息，均未定位时返回null
     */
    protected JFWLoaction createLocation() {
        // Null only when both fixes are missing. If locationSource points at the source that has
        // no fix, or is neither 0 nor 1, an empty JFWLoaction with default fields is returned
        // instead.
        JFWLoaction jfwLoaction = null;
        if (location != null || systemLocation != null) {
            jfwLoaction = new JFWLoaction();
            switch (locationSource) {
                case 0:
                    if (location != null) {
                        jfwLoaction.setAddress(location.getAddress().address);
                        jfwLoaction.setLatitude(location.getLatitude());
                        jfwLoaction.setLongitude(location.getLongitude());
                    }
                    break;

                case 1:
                    if (systemLocation != null) {
                        // A system Location carries no address, so one is looked up from its
                        // coordinates through MapLocationUtil.
                        String address = MapLocationUtil.getLocation(this, systemLocation.getLatitude(), systemLocation.getLongitude());
                        jfwLoaction.setAddress(address);
                        jfwLoaction.setLatitude(systemLocation.getLatitude());
                        jfwLoaction.setLongitude(systemLocation.getLongitude());
                    }
                    break;
            }
        }
        return jfwLoaction;

    }

    /**
     * 请设置某一个地图的locationSource变量
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_h5_map);
        // Map screens disable swipe-back; the override below does nothing.
        setSwipeEnabled(false);
        // locationSource is read here, so it must hold its final value by now. Only source 0
        // builds a map; for other sources mapView and baiduMap stay null, which is why the
        // lifecycle methods test mapView.
        switch (locationSource) {
            case 0:
                initTitleBar();
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

    }

    @Override
    protected void onStop() {
        // The sensor and location service are stopped in onStop and restarted in onStart, so they
        // run only while the screen is visible.
        if (orientationListener != null) {
            orientationListener.stopListening();
        }
        EHAApplication.locationService.stop();

        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (orientationListener != null) {
            orientationListener.startListening();
        }

        EHAApplication.locationService.startIfNeeded();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps fixes from reaching this destroyed activity; the MapView is
        // destroyed after that.
        EHAApplication.locationService.unregisterListener(locationListener);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    // 地图页没有侧滑返回
    protected void setSwipeEnabled(boolean enabled) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    //--------------------------------------------以下是百度地图代码-----------------------------------------

    //初始化界面
    protected void initTitleBar() {

        BaiduMapOptions options = new BaiduMapOptions();
        options.scaleControlEnabled(false);//是否显示比例尺
        options.zoomControlsEnabled(false);//是否显示缩放控件
        mapView = new MapView(this, options);
        // Clears any earlier map view so that a repeated call does not stack a second map.
        layoutMapContent.removeAllViews();
        layoutMapContent.addView(mapView);
        baiduMap = mapView.getMap();//地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
        //显示定位图层，并设置定位图层信息
        baiduMap.setMyLocationEnabled(true);
        // NORMAL mode does not move the camera with the fix. true shows the heading arrow, and
        // null keeps the SDK's default location icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        //地图定位图标
        baiduMap.setMyLocationConfigeration(configuration);
        //地图定位
        EHAApplication.locationService.registerListener(locationListener);
        LocationService.initCount = 1;
        location = EHAApplication.locationService.getLastLocation();//拿到上次定位的结果不用等待

        // Created here but started only in onStart, which runs after onCreate, so the listener
        // exists when onStart needs it.
        initOrientationListener();

    }

    @Override
    public void onDelayedInit() {
        // Only a Baidu-sourced screen gets the onMapReady hook; other sources skip it.
        switch (locationSource) {
            case 0:
                onMapReady();
                break;
            default:
                break;
        }
    }

    public void onMapReady() {
    }

    protected void addMarkers(List<JFWLoaction> daPointInfos, int iconRes, String title, String info) {
        // Nothing happens without a map or with a null or empty list. title and info are passed
        // on, but addMarker uses only the position and icon.
        if (baiduMap != null && daPointInfos != null && daPointInfos.size() != 0) {
            for (int i = 0; i < daPointInfos.size(); i++) {
                JFWLoaction location = daPointInfos.get(i);
                addMarker(location, iconRes, title, info);
            }
        }
    }


    protected void addMarker(JFWLoaction location, int iconRes, String title, String info) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        BitmapDescriptor bitmapDescriptor = null;
        // A non-positive iconRes (for example 0) falls back to the default footmark icon.
        if (iconRes > 0) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconRes);
        } else {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_history_footmark_current);
        }
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latLng).icon(bitmapDescriptor);
        // These markers are not kept, so clearOverlays is the only way to remove them.
        baiduMap.addOverlay(overlayOptions);
    }

    protected Marker showLocationMarker(JFWLoaction location, int iconRes) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Reuses the existing marker by moving it. A non-positive iconRes here keeps its current
        // icon, while the creation branch below uses the default icon.
        if (currentMarker != null) {
            currentMarker.setPosition(latLng);
            if (iconRes > 0) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconRes);
                currentMarker.setIcon(bitmapDescriptor);
            }
        } else {
            BitmapDescriptor bitmapDescriptor = null;
            if (iconRes > 0) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconRes);
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_history_footmark_current);
            }
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latLng).icon(bitmapDescriptor);
            // The overlay built from MarkerOptions is a Marker, hence the cast; it is kept so
            // later calls move it instead of adding a new one.
            currentMarker = (Marker) baiduMap.addOverlay(overlayOptions);
        }
        return currentMarker;
    }

    protected void clearOverlays() {
        if (baiduMap != null) {
            baiduMap.clear();
            // Reset so the next showLocationMarker creates a fresh marker instead of moving one
            // already removed from the map.
            currentMarker =null;
        }
    }

    /**
     * 根据定位来源添加位置标记
     */
    protected void addLocationMarkers(List<JFWLoaction> daPointInfos, int iconRes, String title, String info) {
        // Only source 0 draws markers; for any other source this call does nothing.
        switch (locationSource) {
            case 0:
                addMarkers(daPointInfos, iconRes, title, info);
                break;
        }
    }

    //     定位监听  百度定位
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //mapView 销毁 后不在处理 新接收 的 位置
            location = bdLocation;
            if (bdLocation == null || baiduMap == null) {
                return;
            }
            updateMyLocation();

        }
    }


    protected void onLocationChanged(JFWLoaction location) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Only the first result is checked. With four permissions requested, the outcome
                // follows whichever permission comes first in the result arrays.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocationPermission(true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 请求定位权限
     */
    protected void requestLocationPermission() {
        // A grant goes to onPermissionGranted; a denial is ignored, so the subclass hook is not
        // called with false here.
        checkPermissions(
                "App请求访问定位权限",
                new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        onPermissionGranted();
                    }

                    @Override
                    public void onDenied() {
                    }
                },
                REQUEST_CODE_PERMISSIONS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        );
    }

    private void onPermissionGranted() {
        // Source 0 starts Baidu locating; source 1 hands control to the subclass through
        // onLocationPermission.
        switch (locationSource) {
            case 0:
                startLocating();
                break;
            case 1:
                onLocationPermission(true);
                break;
        }

    }

    /**
     * 定位权限获取结果回调，执行相关的定位操作和数据请求。
     *
     * @param result 返回true则表示这是权限获取成功的操作，否则为权限获取失败的操作
     */
    protected void onLocationPermission(boolean result) {
    }


    /**
     * 开始定位
     */
    public void startLocating() {
        LocationService.getInstance().startIfNeeded();
    }


    /*
    * 方向传感器
    * */
    private void initOrientationListener() {
        orientationListener = new CustomOrientationListener(getApplicationContext());
        orientationListener.setChangeListener(new CustomOrientationListener.AzimuthChangeListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Each sensor change redraws the location layer with the new heading at the last
                // known position.
                direction = (int) x;
                updateMyLocation();
            }
        });
    }


    private void updateMyLocation() {
        // Does nothing until both a fix and a map exist, so sensor events before the first fix are
        // dropped.
        if (location != null && baiduMap != null) {
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(direction)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            if (baiduMap != null) {
                // Any exception from the SDK is discarded and this update is skipped, so the
                // listener callback does not fail.
                try {
                    baiduMap.setMyLocationData(locationData);
                } catch (Exception e) {
                }
            }
            // This can fire from either path. If initTitleBar cached a last location, the first
            // sensor event centers the camera at zoom 18 before any new fix arrives.
            if (isFirstLocate) {
                isFirstLocate = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            }
        }
    }


//----------------------------------以上是百度地图代码-----------------------------------------

}
