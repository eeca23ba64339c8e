// Stand-in for Baidu's location SDK: the location client. There is no device here: each start() takes the fix from the
// settings ehar.location.lat, .lng, .address and .city (ehar.location.lat=none: no fix, the listeners get null) and
// hands it to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private BDLocation lastLocation;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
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

    public boolean isStarted() {
        return started;
    }

    public BDLocation getLastKnownLocation() {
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
