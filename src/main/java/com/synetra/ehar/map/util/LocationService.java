package com.synetra.ehar.map.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

// The app's location source: a fixed fix taken from the ehar.location.* settings (no device here);
// ehar.location.lat=none means no fix. Each start() reads the setting and posts the fix to the listeners.
public class LocationService {
    public static int initCount;

    private static LocationService instance;

    private Context context;
    private boolean started;
    private BDLocation lastLocation;
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public static LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    public LocationService init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public LocationService startIfNeeded() {
        if (!started) {
            start();
        }
        return this;
    }

    public void start() {
        started = true;
        lastLocation = readFix();
        final BDLocation fix = lastLocation;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public void registerListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    private static BDLocation readFix() {
        String lat = System.getProperty("ehar.location.lat", "23.129163");
        if ("none".equals(lat)) {
            return null;
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(Double.parseDouble(lat));
        fix.setLongitude(Double.parseDouble(System.getProperty("ehar.location.lng", "113.264435")));
        fix.setAddr(new Address.Builder()
                .address(System.getProperty("ehar.location.address", "广东省广州市越秀区府前路1号"))
                .city(System.getProperty("ehar.location.city", "广州市"))
                .build());
        return fix;
    }
}
