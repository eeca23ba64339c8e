package com.synetra.ehar.im.utils;

import android.content.Context;

import okhttp3.OkHttpClient;

// Holds the app's shared OkHttpClient, built once at app start.
public class OkHttpManager {
    private static OkHttpClient client;

    public static void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }
}
