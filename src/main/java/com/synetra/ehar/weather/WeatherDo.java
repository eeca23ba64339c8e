/*
 * Read-only weather record for a city: four string fields, city, txt, tmp and code, with getters
 * and no setters.
 */
package com.synetra.ehar.weather;

/**
 * 城市天气
 */
public class WeatherDo {

    private String city;
    private String txt;
    private String tmp;
    private String code;

    public String getCity() {
        return city;
    }

    public String getTxt() {
        return txt;
    }

    public String getTmp() {
        return tmp;
    }

    public String getCode() {
        return code;
    }
}
