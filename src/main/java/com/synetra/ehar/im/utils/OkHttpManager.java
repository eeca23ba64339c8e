/*
 * Lazily creates one OkHttpClient held in a static field; later init calls leave the existing
 * client in place.
 */
package com.synetra.ehar.im.utils;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * 应用共享的 OkHttpClient
 */
public class OkHttpManager {
    private static OkHttpClient client;

    public static void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }
}
