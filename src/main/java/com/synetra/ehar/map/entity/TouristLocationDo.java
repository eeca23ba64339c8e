/*
 * Read-only record of one group member's position. lat and lon are kept as Strings, so callers
 * must parse them, for example with Double.parseDouble, before using them as coordinates.
 */
package com.synetra.ehar.map.entity;

import java.io.Serializable;

/**
 * 团员的位置
 */
public class TouristLocationDo implements Serializable {

    private String uid;
    private String lat;
    private String lon;
    private String avatar;
    private String display_name;
    private String address;

    public String getUid() {
        return uid;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getAddress() {
        return address;
    }
}
