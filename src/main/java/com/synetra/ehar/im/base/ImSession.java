package com.synetra.ehar.im.base;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

// The app's IM session (the Easemob demo's DemoHelper role): login state and logout.
public class ImSession {
    private static ImSession instance;

    private Context appContext;

    private ImSession() {
    }

    public static ImSession getInstance() {
        if (instance == null) {
            instance = new ImSession();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
