// Stand-in for EaseUI: its entry point (init, the app's user profile provider, the notifier, the activity stack).
package com.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.easeui.domain.EaseUser;
import com.easeui.model.EaseNotifier;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static EaseUI instance;

    private EaseUserProfileProvider userProvider;
    private EaseNotifier notifier;
    private final List<Activity> activityList = new ArrayList<>();

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        notifier = new EaseNotifier();
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
