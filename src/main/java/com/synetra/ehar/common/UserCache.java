/*
 * Keeps an application Context in a static field, set through init.
 */
package com.synetra.ehar.common;

import android.content.Context;

/**
 * 保存用户数据所用的应用上下文
 */
public class UserCache {
    private static Context context;

    public static void init(Context context) {
        UserCache.context = context;
    }
}
