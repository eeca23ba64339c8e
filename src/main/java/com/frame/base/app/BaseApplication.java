/*
 * Keeps the process-wide state the rest of the framework reaches through static members. onCreate
 * stores the instance, registers lifecycle callbacks that track live activities, builds the shared
 * AppConfig and then calls configureBaseUrl so subclasses can add their own setup. ContextHolder,
 * ToastUtil, ThemeUtil, ParamsConverter and DensityUtil read instance or config, so they need
 * onCreate to have run first.
 */
package com.frame.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.frame.base.dialog.DialogManager;
import com.frame.base.init.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类: 全局配置, 当前页面的 DialogManager, 存活页面列表
 */
public class BaseApplication extends Application {

    public static AppConfig config;

    private static BaseApplication instance;

    /**
     * Live activities in creation order: each one is added when created and removed when
     * destroyed, so the list only holds activities that have not been destroyed yet.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    public DialogManager dialogManager;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        // config is initialised before configureBaseUrl runs, so an override can rely on it being
        // non-null.
        config = new AppConfig();
        config.init(this);
        configureBaseUrl();
    }

    /**
     * 子类在此设置接口地址
     */
    public void configureBaseUrl() {
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 关闭所有页面
     */
    public static void exitApp() {
        // Iterates over a copy because finishing an activity can lead to onActivityDestroyed
        // removing entries from activities, which would break iteration over the live list.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
