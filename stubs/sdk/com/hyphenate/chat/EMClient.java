// Stand-in for Easemob (hyphenate-chat): the in-process chat client (init and login state, kept in the app's preferences).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    // Easemob's EMError codes for a bad user name or password
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;

    private static final EMClient instance = new EMClient();

    private Context context;
    private EMOptions options;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(INVALID_USER_NAME, "invalid user name");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(INVALID_PASSWORD, "invalid password");
            return;
        }
        session().edit().putString("user", username).commit();
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        session().edit().remove("user").commit();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return session().contains("user");
    }

    // the login survives app restarts, as Easemob's auto-login does
    private SharedPreferences session() {
        return context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
    }
}
