/*
 * Falls back to the default when a string is null or empty. Strings that are only whitespace are
 * kept.
 */
package com.frame.base.util.other;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
