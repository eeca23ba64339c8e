package com.synetra.ehar.common;

import android.app.Activity;

import com.frame.base.jump.PageJumper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.synetra.ehar.application.EHAApplication;

/**
 * 应用登录后登录环信,再进入首页
 */
public class LoginHelper {
    private static LoginHelper instance;

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public void login(final Activity activity, final LoginCallback callback) {
        // Missing credentials are sent as empty strings.
        String chatId = EHAApplication.prefs.getString("chat_id", "");
        String chatPassword = EHAApplication.prefs.getString("chat_password", "");
        EMClient.getInstance().login(chatId, chatPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The flags are set before moving to the UI thread, so they are already set when
                // page 11 opens.
                EHAApplication.setNeedLoadFlags();
                // Both outcomes are posted to the activity's UI thread, so the caller's callback
                // always runs there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The jump is requested before callback.onSuccess runs.
                        PageJumper.getInstance().jump(11, null, null);
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public interface LoginCallback {
        void onSuccess();

        void onError(int code, String msg);
    }
}
