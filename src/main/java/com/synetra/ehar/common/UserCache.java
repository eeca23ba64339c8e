package com.synetra.ehar.common;

import android.content.Context;

// Holds the application context for user data.
public class UserCache {
    private static Context context;

    public static void init(Context context) {
        UserCache.context = context;
    }
}
