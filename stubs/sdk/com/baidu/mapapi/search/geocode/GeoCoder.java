// Stand-in for the Baidu search SDK: reverse geocoding computed locally over a small table of known places; a point
// gets the address of the nearest place within 50 m, else its coordinates as text; posted to the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class GeoCoder {
    private static final double NEAR = 50;
    private static final Map<LatLng, String> places = new LinkedHashMap<>();

    static {
        // the place of the default location fix (ehar.location.*)
        addAddress(new LatLng(23.129163, 113.264435), "广东省广州市越秀区府前路1号");
    }

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** Adds a known place to the table, as a run or test needs. */
    public static synchronized void addAddress(LatLng point, String address) {
        places.put(point, address);
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(addressOf(option.location));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static synchronized String addressOf(LatLng point) {
        String address = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
        double nearest = NEAR;
        for (Map.Entry<LatLng, String> place : places.entrySet()) {
            double distance = DistanceUtil.getDistance(point, place.getKey());
            if (distance <= nearest) {
                nearest = distance;
                address = place.getValue();
            }
        }
        return address;
    }
}
