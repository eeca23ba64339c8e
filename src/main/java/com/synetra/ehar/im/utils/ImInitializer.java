package com.synetra.ehar.im.utils;

import android.content.Context;

import com.synetra.ehar.application.EHAApplication;

// Starts the IM client at app start.
public class ImInitializer {
    public static void init(Context context) {
        ((EHAApplication) context).initHuanxinClient();
    }
}
