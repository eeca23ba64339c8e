package com.synetra.ehar.weather;

// Weather of a city returned by public/get_weather; code is the numeric weather code.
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
