/*
 * Serializable, mutable location point that pairs latitude and longitude with an address and a
 * place name, so a point can be carried as an Intent extra.
 */
package com.synetra.ehar.map.entity;

import java.io.Serializable;

/**
 * 定位点:坐标、地址和地名
 */
public class JFWLoaction implements Serializable {

    /**
     * The coordinates are doubles defaulting to 0, so an unset point reads as 0,0 rather than as
     * missing.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String placeName;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
