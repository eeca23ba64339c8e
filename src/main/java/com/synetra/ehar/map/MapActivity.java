/*
 * Shows a map screen where the user picks a place, sees its name, address and distance from the
 * device, plans a walking route to it, uploads footprints and shares locations. A place can come
 * from the search page result, a tapped map POI or a tapped tourist marker. Each of these fills
 * the info card through showLocationInfo and setCardCollapsed. A radar toggle starts a 20-second
 * repeating task that asks the current team for member locations, while updateTourist, fed from
 * the event bus, adds or moves one marker per member uid only while the radar is searching. Route
 * and reverse-geocode searches answer asynchronously through the listener methods, and the
 * presenter reports footprint upload success back through onRequestSuccess.
 */
package com.synetra.ehar.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.display.DensityUtil;
import com.frame.base.util.bitmap.BitmapUtil;
import com.frame.base.util.network.NetworkUtil;
import com.frame.base.util.other.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hyphenate.EMCallBack;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.EaseMessageHelper;
import com.synetra.ehar.event.EventKeys;
import com.synetra.ehar.map.basics.BaseMapActivity;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.map.entity.TouristLocationDo;
import com.synetra.ehar.map.overlay.OverlayManager;
import com.synetra.ehar.map.overlay.WalkingRouteOverlay;
import com.synetra.ehar.map.presenter.MapPresenter;
import com.synetra.ehar.map.view.RadarView;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.TeamDo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图界面
 */
public class MapActivity extends BaseMapActivity implements BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener, OnGetRoutePlanResultListener
        , BaseView {

    /**
     * Serves as the request code for the search page result and is also passed as "requstCode" to
     * the send-location page.
     */
    private static final int REQUEST_CODE_LOCATION = 2;
    private WalkingRouteOverlay walkingOverlay;
    protected TextView addressText;
    protected TextView distanceText;
    protected TextView placeNameText;
    protected CardView locationCard;
    RadarView radarView;
    /**
     * Holds the place the user last picked from search or a map POI. It is the walking-route
     * destination and the footprint source when footprintType is 1; onMapPoiClick mutates this
     * object in place when it is non-null.
     */
    protected JFWLoaction selectedLocation;
    private Map<String, Marker> markerMap = new HashMap<>();
    private RoutePlanSearch routeSearch = null;
    private GeoCoder geoCoder = null;
    /**
     * Avatar edge length in pixels, used both for the thumbnail size appended to the avatar
     * address and for the Glide target size.
     */
    private int avatarSize = DensityUtil.dp2px(32);
    private float startRotation = 0;
    /**
     * touristData and touristMarkers are keyed by member uid, hold at most one entry per uid, and
     * are both emptied by clearOverlays.
     */
    private Map<String, TouristLocationDo> touristData = new HashMap<>();
    private Map<String, Marker> touristMarkers = new HashMap<>();
    private final int refreshIntervalMs = 20000;
    private Handler refreshHandler = new Handler();
    /**
     * The task requests team locations and then reschedules itself, so once posted it repeats
     * every 20000 ms until removeCallbacks runs in the radar toggle, onPause or onDestroy.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            requestTeamLocations();
            refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
        }
    };
    /**
     * Keeps the last walking route line and its overlay as drawn by onGetWalkingRouteResult.
     */
    RouteLine routeLine = null;
    OverlayManager routeOverlay = null;
    /**
     * Selects the footprint source in the btn_do_loction handler: 0 uses the device location and 1
     * uses selectedLocation. The upload sends this value plus one as "type".
     */
    protected int footprintType = 0;

    /**
     * Each call builds a new MapPresenter, so the presenter used for the footprint upload is a
     * fresh instance on every call.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public MapPresenter createPresenter() {
        return new MapPresenter(this);
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    /**
     * The screen's views come from createContentView, called in onCreate, not from a layout
     * resource id here.
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createContentView assigns radarView and the card views that the click handlers and the
        // bus handler rely on.
        setContentView(createContentView());
        setImmersive(false);
        // The bus registration is undone in onDestroy.
        RxBus.get().register(this);
        // Both search objects report back to this activity: walking routes to
        // onGetWalkingRouteResult and reverse geocoding to onGetReverseGeoCodeResult.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 设置 地图比例尺 为 18
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build()));
        baiduMap.setOnMarkerClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getStringExtra("key_action");
        if (action != null) {
            switch (action) {
                case "key_action":
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location updates run only between onResume and onPause.
        EHAApplication.locationService.start();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before the handler is set to null; otherwise a still-queued
        // refreshTask would call postDelayed on null.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler = null;
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Turning the radar off makes updateTourist ignore incoming locations. After resuming,
        // polling restarts only when the user taps the radar again.
        radarView.setSearching(false);
        refreshHandler.removeCallbacks(refreshTask);
        EHAApplication.locationService.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setHeaderTitle(getResString(R.string.text_map));

        setHeaderRightDrawable(getResources().getDrawable(R.mipmap.icon_map_search));
        setHeaderLeftDrawable(getResources().getDrawable(R.mipmap.icon_map_history));
        setHeaderRightTitle(getResString(R.string.text_search));
        setHeaderLeftText(getResString(R.string.text_map_location_history));

        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开随手记录列表
                Bundle bundle = new Bundle();
                bundle.putString("key_action", "value_show_location");
                PageJumper.getInstance().jump(48, bundle, null);
            }
        });
        //点击跳转到搜索界面
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page is started for a result, and its choice arrives in
                // onActivityResult under REQUEST_CODE_LOCATION.
                PageJumper.getInstance().jumpForResult(MapActivity.this, 46, null, REQUEST_CODE_LOCATION);
            }
        });
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        // The radar starts off whenever the map becomes ready, so member locations are not polled
        // until the user toggles it.
        radarView.setSearching(false);
        if (baiduMap != null) {
            baiduMap.setOnMapClickListener(MapActivity.this);
        }
    }

    @Override
    public int getTitleMode() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Subscribe(tags = {@Tag(EventKeys.UPDATE_TOURING_GROUP_MEMBER_LOCATION)})
    public void updateTourist(TouristLocationDo tld) {
        // Updates are dropped unless the radar view exists and is searching.
        if (radarView != null && radarView.isSearching()) {
            // A known uid with a stored marker has that marker moved. A known uid without a
            // marker, or a new uid, gets a new marker. If addTouristMarker returns null, the
            // update is dropped and touristData is left unchanged.
            if (touristData.containsKey(tld.getUid())) {
                Marker marker = touristMarkers.get(tld.getUid());
                if (marker != null) {
                    marker = updateMarkerPosition(marker, tld);
                    touristMarkers.put(tld.getUid(), marker);
                } else {
                    marker = addTouristMarker(tld);
                    if (marker == null) {
                        return;
                    }
                    touristMarkers.put(tld.getUid(), marker);
                }
            } else {
                Marker marker = addTouristMarker(tld);
                if (marker == null) {
                    return;
                }
                touristMarkers.put(tld.getUid(), marker);
            }
            // The data is stored only after a marker has been stored, so every uid added to
            // touristData here also has an entry in touristMarkers.
            touristData.put(tld.getUid(), tld);
        }
    }

    /**
     * Asks the first team returned by queryTeams("2") for member locations through the messaging
     * helper. It returns silently when offline or when no team exists; the callback does nothing,
     * and positions reach the map only through updateTourist.
     */
    private void requestTeamLocations() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }

        List<TeamDo> teamDoList = new TeamDao(this).queryTeams("2");
        if (teamDoList == null || teamDoList.size() == 0) {
            return;
        }

        EaseMessageHelper.getInstance().requestLocation(teamDoList.get(0).getOpen_id(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_send_loction:
                // Sharing needs a device fix; without one a toast is shown and nothing opens.
                if (location == null) {
                    ToastUtil.show(getResString(R.string.text_map_error_location));
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("requstCode", REQUEST_CODE_LOCATION);
                    bundle.putDouble("latitude", location.getLatitude());
                    bundle.putDouble("longitude", location.getLongitude());
                    bundle.putString("address", location.getAddress().address);
                    PageJumper.getInstance().jump(31, bundle, null);
                    return;
                }
            case R.id.btn_do_loction:
                // startLocating runs before the checks, so a location request starts even when the
                // upload is then refused.
                startLocating();
                if (location == null && selectedLocation == null) {
                    ToastUtil.show(getResString(R.string.text_map_error_fail_upload_footprint));
                    return;
                }
                double longitude;
                double latitude;
                // Any footprintType other than 0 or 1 yields the point 0,0.
                switch (footprintType) {
                    case 0:
                        longitude = (location == null) ? 0 : location.getLongitude();
                        latitude = (location == null) ? 0 : location.getLatitude();
                        break;
                    case 1:
                        longitude = (selectedLocation == null) ? 0 : selectedLocation.getLongitude();
                        latitude = (selectedLocation == null) ? 0 : selectedLocation.getLatitude();
                        break;
                    default:
                        longitude = 0;
                        latitude = 0;
                }
                //距上次上传的足迹不足50米时不重复上传
                double distance = DistanceUtil.getDistance(new LatLng(lastLatitude, lastLongitude), new LatLng(latitude, longitude));
                // Example: if the last uploaded footprint and the new point are 30 m apart, the
                // upload is refused; at 80 m it proceeds. lastLatitude and lastLongitude change
                // only in onRequestSuccess for code 10, so a failed upload does not block the next
                // try.
                if (distance < 50) {
                    ToastUtil.show(getResString(R.string.text_map_error_have_uploaded_footprint));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("longitude", "" + longitude);
                map.put("latitude", "" + latitude);
                // footprintType 0 sends "1" and footprintType 1 sends "2".
                map.put("type", String.valueOf(footprintType + 1));
                map.put("action", "2");
                ((MapPresenter) getPresenter()).saveUserLocation(map, 10);
                break;
            case R.id.btn_send_loction_to_group:
                //获取当前群
                TeamDao teamDao = new TeamDao(this);
                // The first team in the list is taken as the current group, and its open id
                // becomes the chat target.
                List<TeamDo> teamDoList = teamDao.queryTeams("2");
                if (teamDoList != null && teamDoList.size() > 0) {
                    Bundle bundle = new Bundle();
                    // This local variable shadows the location field and holds the value built by
                    // createLocation.
                    JFWLoaction location = createLocation();
                    bundle.putString("key_action", "notice");
                    bundle.putString("action", "location");
                    bundle.putInt("chatType", 2);
                    bundle.putString("userId", teamDoList.get(0).getOpen_id());
                    bundle.putSerializable("location", location);
                    PageJumper.getInstance().jump(47, bundle, null);
                } else {
                    // With no team, a confirm dialog appears and nothing is sent.
                    dialogManager.showConfirm("发送无效，暂无当前团", getResString(R.string.text_comfirm)
                            , null, null, true, null);
                }
                break;
            case R.id.txt_go:
                // Planning needs both a device fix and a selected place.
                if (selectedLocation == null || location == null) {
                    ToastUtil.show("线路规划失败");
                    return;
                }
                PlanNode startNode = PlanNode.withLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                PlanNode endNode = PlanNode.withLocation(new LatLng(selectedLocation.getLatitude(), selectedLocation.getLongitude()));
                // The result arrives asynchronously in onGetWalkingRouteResult, which dismisses
                // the progress dialog shown next.
                routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNode).to(endNode));
                dialogManager.showProgress("正在规划路线", true);
                break;
            case R.id.radar_view:
                // Any pending refresh is removed first, so repeated taps never leave two chains of
                // refreshTask running. clearOverlays also empties the tourist maps, so markers are
                // rebuilt from fresh updates.
                refreshHandler.removeCallbacks(refreshTask);
                clearOverlays();
                radarView.setSearching(!radarView.isSearching());
                if (radarView.isSearching()) {
                    // The first request goes out immediately and the next one 20000 ms later.
                    refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
                    requestTeamLocations();
                }
                break;
        }
    }

    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestSuccess(Object o, int requestCode) {
        // Request code 10 is the footprint upload sent from the btn_do_loction handler.
        switch (requestCode) {
            case 10:
                //上传足迹
                switch (footprintType) {
                    case 0:
                        lastLongitude = location.getLongitude();
                        lastLatitude = location.getLatitude();
                        break;
                    case 1:
                        lastLongitude = selectedLocation.getLongitude();
                        lastLatitude = selectedLocation.getLatitude();
                        break;
                }
                break;
        }
    }

    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void clearOverlays() {
        // Forgetting the tourist entries makes the next update for any uid add a new marker.
        super.clearOverlays();
        touristData.clear();
        touristMarkers.clear();
    }

    protected View createContentView() {
        // The layout is inflated without a parent, and the four buttons plus the radar route their
        // clicks to onClick.
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_map, null);

        layout.findViewById(R.id.btn_send_loction).setOnClickListener(this);
        layout.findViewById(R.id.btn_do_loction).setOnClickListener(this);
        layout.findViewById(R.id.btn_send_loction_to_group).setOnClickListener(this);
        layout.findViewById(R.id.txt_go).setOnClickListener(this);

        addressText = (TextView) layout.findViewById(R.id.txt_addr);
        distanceText = (TextView) layout.findViewById(R.id.txt_addr_distance);
        placeNameText = (TextView) layout.findViewById(R.id.txt_addr_name);
        locationCard = (CardView) layout.findViewById(R.id.layout_loation);
        radarView = (RadarView) layout.findViewById(R.id.radar_view);
        radarView.setOnClickListener(this);

        return layout;
    }

    /**
     * Collapsing sets the card height to 0; expanding sets it to 70dp converted to pixels.
     */
    protected void setCardCollapsed(boolean collapse) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationCard.getLayoutParams();
        if (collapse) {
            params.height = 0;
        } else {
            params.height = DensityUtil.dp2px(70);
        }
        locationCard.setLayoutParams(params);
    }

    private Marker updateMarkerPosition(Marker marker, TouristLocationDo tld) {
        // Latitude and longitude arrive as strings and are parsed with Double.valueOf, which
        // throws NumberFormatException for non-numeric text.
        marker.setPosition(new LatLng(Double.valueOf(tld.getLat()), Double.valueOf(tld.getLon())));
        return marker;
    }

    /**
     * 添加游客用户点标记
     *
     * @param tld
     * @return
     */
    private Marker addTouristMarker(TouristLocationDo tld) {
        // Returns null when the radar is not searching, and updateTourist treats that as a signal
        // to skip the update.
        Marker marker = null;
        if (!radarView.isSearching()) {
            return marker;
        }
        LatLng location = new LatLng(Double.valueOf(tld.getLat()), Double.valueOf(tld.getLon()));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_tour_location);
        MarkerOptions markerOptions = new MarkerOptions().position(location).icon(bitmapDescriptor);
        // The marker appears at once with the plain tour icon, and the avatar icon replaces it
        // when Glide finishes.
        marker = (Marker) (baiduMap.addOverlay(markerOptions));
        Bundle bundle = new Bundle();
        // onMarkerClick reads this "touristInfo" bundle back to fill the card.
        bundle.putSerializable("touristInfo", tld);
        marker.setExtraInfo(bundle);
        final Marker markerRef = marker;
        //异步加载头像
        View markerView = LayoutInflater.from(this).inflate(R.layout.window_tourist_avatar, null);
        final ImageView avatarImage = (ImageView) markerView.findViewById(R.id.img_tourist_avatar);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The avatar is decoded as a bitmap, center-cropped, and sized avatarSize by
                // avatarSize, with a size suffix appended to the avatar address.
                Glide.with(MapActivity.this)
                        .load(tld.getAvatar() + "?imageMogr2/thumbnail/" + avatarSize + "x" + avatarSize).asBitmap()
                        .centerCrop().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(avatarSize, avatarSize) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        try {
                            // A failure while rounding is swallowed, so the marker still gets the
                            // rendered view as its icon.
                            avatarImage.setImageBitmap(BitmapUtil.toRoundBitmap(resource, DensityUtil.dp2px(25)));
                        } catch (Exception e) {
                        }
                        markerRef.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.fromView(markerView)));
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On load failure the view is rendered with whatever image its layout
                        // already holds.
                        markerRef.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.fromView(markerView)));
                    }
                });
            }
        });
        return marker;
    }

    protected void showLocationInfo(String name, String address, double lat, double lng) {
        // A null name or address is shown as empty text.
        name = name == null ? "" : name;
        placeNameText.setText(name);
        address = address == null ? "" : address;
        addressText.setText(address);
        // Without a device fix the distance reads "未知".
        if (location == null) {
            distanceText.setText("未知");
        } else {
            double distance = DistanceUtil.getDistance(
                    new LatLng(location.getLatitude(), location.getLongitude()),
                    new LatLng(lat, lng));

            // Values are floored. Example: 2500 m shows "2km", exactly 1000 m shows "1000m", and
            // 999.6 m shows "999m".
            if (distance > 1000) {
                distanceText.setText((int) Math.floor(distance / 1000) + "km");
            } else {
                distanceText.setText((int) Math.floor(distance) + "m");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first; only RESULT_OK with REQUEST_CODE_LOCATION and non-null
        // data is used.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_LOCATION:
                        if (data == null) {
                            return;
                        }

                        JFWLoaction location = (JFWLoaction) data.getSerializableExtra("jfw_location");
                        // The picked place becomes the route destination and the footprint source
                        // when footprintType is 1.
                        selectedLocation = location;
                        showLocationMarker(location, -1);
                        this.setCardCollapsed(false);

                        showLocationInfo(location.getPlaceName(), location.getAddress(), location.getLatitude(), location.getLongitude());
                        break;
                }
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // The progress dialog is dismissed before any check, so it also closes on failures.
        dialogManager.dismissProgress();
        // A null result, or any error other than NO_ERROR, shows a not-found toast and returns.
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is used, and the previous walking overlay is removed so
            // one route shows at a time.
            routeLine = walkingRouteResult.getRouteLines().get(0);
            if (walkingOverlay != null) {
                walkingOverlay.removeFromMap();
            }
            walkingOverlay = new WalkingRouteOverlay(baiduMap);
            routeOverlay = walkingOverlay;
            walkingOverlay.setData(walkingRouteResult.getRouteLines().get(0));
            walkingOverlay.addToMap();
            // The map zooms so the whole route fits on screen.
            walkingOverlay.zoomToSpan();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // A null POI returns false, leaving the click unhandled.
        if (mapPoi != null) {
            if (selectedLocation == null) {
                // An existing selectedLocation is reused and overwritten, so any other holder of
                // the same object sees the new place.
                selectedLocation = new JFWLoaction();
            }
            selectedLocation.setLatitude(mapPoi.getPosition().latitude);
            selectedLocation.setLongitude(mapPoi.getPosition().longitude);
            selectedLocation.setPlaceName(mapPoi.getName());

            showLocationMarker(selectedLocation, -1);
            this.setCardCollapsed(false);

            // The address starts empty; the reverse geocode fills addressText later through
            // onGetReverseGeoCodeResult.
            showLocationInfo(selectedLocation.getPlaceName(), "", selectedLocation.getLatitude(), selectedLocation.getLongitude());


            LatLng mCurrentPosition = new LatLng(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCurrentPosition));
            // Returning true marks the POI click as handled.
            return true;
        }
        return false;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The address is overwritten only on success; on failure the card keeps its empty address.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            addressText.setText("" + reverseGeoCodeResult.getAddress());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers that carry an extra-info bundle are read as tourist markers. The card then shows
        // the member's display name, address and distance to the marker, and page 38 opens with
        // the member uid.
        if (marker.getExtraInfo() != null) {
            TouristLocationDo tld = (TouristLocationDo) marker.getExtraInfo().getSerializable("touristInfo");
            this.showLocationInfo(tld.getDisplay_name(), tld.getAddress(), marker.getPosition().latitude, marker.getPosition().longitude);
            this.setCardCollapsed(false);
            Bundle bundle = new Bundle();
            bundle.putString("uid", tld.getUid());
            PageJumper.getInstance().jump(38, bundle, null);
        }
        // The click is reported as handled for every marker, including those without extra info.
        return true;
    }
}
