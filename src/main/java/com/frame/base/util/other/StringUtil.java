package com.frame.base.util.other;

import android.text.TextUtils;

// String helpers.
public class StringUtil {

    public static String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
