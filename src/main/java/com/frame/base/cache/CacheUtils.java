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
        // Every value is stored as text through String.valueOf, so a null value is stored as
        // "null".
        prefs().edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * 读出键的值, 按 type (String 或 Integer、Boolean 等包装类) 转换; 无值或无法转换时返回 null
     */
    public static Object get(String key, Class type) {
        String value = prefs().getString(key, null);
        if (value == null || type.isInstance(value)) {
            return value;
        }
        try {
            // The text is converted with the type's static valueOf(String). For example, Integer
            // with "12" gives 12, and Integer with "abc" gives null.
            return type.getMethod("valueOf", String.class).invoke(null, value);
        } catch (Exception e) {
            return null;
        }
    }
}
