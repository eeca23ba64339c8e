package com.synetra.ehar.map.util;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;

// The app's location source: a fixed fix taken from the ehar.location.* settings (no device here).
public class LocationService {
    private static LocationService instance;

    private Context context;
    private boolean started;
    private BDLocation lastLocation;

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
            started = true;
            lastLocation = new BDLocation();
            lastLocation.setLatitude(Double.parseDouble(System.getProperty("ehar.location.lat", "23.129163")));
            lastLocation.setLongitude(Double.parseDouble(System.getProperty("ehar.location.lng", "113.264435")));
            lastLocation.setAddr(new Address.Builder()
                    .address(System.getProperty("ehar.location.address", "广东省广州市越秀区府前路1号"))
                    .city(System.getProperty("ehar.location.city", "广州市"))
                    .build());
        }
        return this;
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }
}
