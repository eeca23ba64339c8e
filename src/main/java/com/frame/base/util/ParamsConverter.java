/*
 * Builds a fresh request parameter map. Entries with a null key or value are dropped, and the
 * token stored in the userInfo preferences is added unless the caller already supplied one.
 */
package com.frame.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.frame.base.app.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数转换:去掉空值并附加登录 token
 */
public class ParamsConverter {

    public static Map<String, String> convert(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // A token passed in by the caller wins. An absent or empty stored token adds no token key
        // at all.
        if (!result.containsKey("token")) {
            String token = BaseApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", "");
            if (!TextUtils.isEmpty(token)) {
                result.put("token", token);
            }
        }
        return result;
    }
}
