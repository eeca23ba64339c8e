/*
 * Starts the Huanxin chat client by casting the given context to EHAApplication, so callers must
 * pass the application object itself; an activity context fails the cast.
 */
package com.synetra.ehar.im.utils;

import android.content.Context;

import com.synetra.ehar.application.EHAApplication;

/**
 * 应用启动时初始化环信
 */
public class ImInitializer {
    public static void init(Context context) {
        ((EHAApplication) context).initHuanxinClient();
    }
}
