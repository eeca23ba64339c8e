/*
 * Holds one weather code with its icon resource id and English and Chinese descriptions, and maps
 * numeric weather codes to drawable icon resources. The static lookup works on its own and reads
 * none of the instance fields.
 */
package com.synetra.ehar.weather;

import com.synetra.ehar.R;

public class WeatherCode {
    private String code;
    /**
     * Set only through setResId; getWeatherDrawable derives ids from an int code without touching
     * this field.
     */
    private int resId;
    private String decEn;
    private String decZh;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getDecEn() {
        return decEn;
    }

    public void setDecEn(String decEn) {
        this.decEn = decEn;
    }

    public String getDecZh() {
        return decZh;
    }

    public void setDecZh(String decZh) {
        this.decZh = decZh;
    }

    /**
     * 获取天气图标
     * @param weatherCode 天气编码
     * @return 图标资源 id，未知编码返回 0
     */
    public static int getWeatherDrawable(int weatherCode) {
        // Starts as the sun icon, so a code whose branch assigns nothing keeps it. Code 900
        // reaches the empty cold branch and returns the sun icon, not 0.
        int drawableResId = R.mipmap.icon_sun;
        ///--云
        if (weatherCode == 101 || weatherCode == 102 || weatherCode == 103 ||weatherCode == 104) {
            drawableResId = R.mipmap.icon_cloud;
        }
        ///--晴
        else if (weatherCode == 100 || weatherCode == 201) {
            drawableResId = R.mipmap.icon_sun;
        }
        ///--阴
        else if (weatherCode == 200 || weatherCode == 202 || weatherCode == 203 ||weatherCode == 204 ||
                 weatherCode == 205 || weatherCode == 206 || weatherCode == 207 ||weatherCode == 208 ||
                 weatherCode == 209 || weatherCode == 210 || weatherCode == 211 ||weatherCode == 212 ||
                 weatherCode == 213 ||

                 weatherCode == 500 || weatherCode == 501 || weatherCode == 502 ||weatherCode == 503 ||
                 weatherCode == 504 || weatherCode == 506 || weatherCode == 507 ||weatherCode == 508){
            // This set lists 500 to 508 except 505, so 505 falls through to the final else.
            drawableResId = R.mipmap.icon_overcast;
        }
        ///--雨
        else if (weatherCode == 300 || weatherCode == 305 || weatherCode == 309 ||
                 weatherCode == 308 || weatherCode == 313){
            drawableResId = R.mipmap.icon_rain;
        }
        ///--小雨
        else if (weatherCode == 306){
            drawableResId = R.mipmap.icon_light_rain;
        }
        ///--暴雨
        else if (weatherCode == 301 || weatherCode == 307 ||
                 weatherCode == 310 || weatherCode == 311 || weatherCode == 312 ){
            drawableResId = R.mipmap.icon_downpour;
        }
        ///--雷雨
        else if (weatherCode == 302 || weatherCode == 303 || weatherCode == 304){
            drawableResId = R.mipmap.icon_lightning;
        }
        ///--雪
        else if (weatherCode == 400 || weatherCode == 404 || weatherCode == 405 ||
                 weatherCode == 406 || weatherCode == 407){
            drawableResId = R.mipmap.icon_snow;
        }
        ///--小雪
        else if (weatherCode == 401){
            drawableResId = R.mipmap.icon_llight_snow;
        }
        ///--大雪
        else if (weatherCode == 402 || weatherCode == 403 || weatherCode == 901){
            drawableResId = R.mipmap.icon_heavy_snow;
        }
        ///--寒冷
        else if (weatherCode == 900){

        }
        else {
            // Any code outside every listed set, such as 505 or 999, yields 0, which lets callers
            // tell an unknown code from a mapped one.
            drawableResId = 0;
        }
        return drawableResId;
    }
}
