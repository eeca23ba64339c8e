package com.synetra.ehar.map.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 定位服务, 封装百度定位 LocationClient
 */
public class LocationService {
    public static int initCount;

    private static LocationService instance;

    private LocationClient client;

    public static LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    /**
     * Each call replaces the client, so listeners registered on the old one stay on it. The
     * application context keeps the client from holding on to an activity.
     */
    public LocationService init(Context context) {
        client = new LocationClient(context.getApplicationContext());
        return this;
    }

    /**
     * Call init() first: until then the client is null.
     */
    public LocationService startIfNeeded() {
        if (!client.isStarted()) {
            start();
        }
        return this;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    /** 注销定位监听 */
    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public BDLocation getLastLocation() {
        return client.getLastKnownLocation();
    }
}
