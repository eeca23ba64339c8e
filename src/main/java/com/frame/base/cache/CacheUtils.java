package com.frame.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.frame.base.app.BaseApplication;

/**
 * 以字符串保存在 cache SharedPreferences 中的键值缓存
 */
public class CacheUtils {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        prefs().edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(String key, Class type) {
        return prefs().getString(key, null);
    }
}
