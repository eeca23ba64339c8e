/*
 * Turns a coordinate into a one-line address with Android's Geocoder, returning the first match's
 * first address line.
 */
package com.synetra.ehar.map.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;

/**
 * 通过系统地理编码获取定位点地址
 */
public class MapLocationUtil {

    public static String getLocation(Context context, double lat, double lng) {
        // getFromLocation runs synchronously and may throw when the geocoding service is
        // unavailable; any exception is swallowed and the method falls back to an empty string, so
        // callers never get null.
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
        }
        return "";
    }
}
