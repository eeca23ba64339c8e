/*
 * Picks the API and H5 base hosts at construction and writes them into BaseApplication.config,
 * along with a device id label and a channel. Without DebugConfig.debugEnabled, the API
 * environment is "2", which selects online, and H5 is online. With debugging enabled, both choices
 * are read from CacheUtils. For the API, "0" picks daily, "1" picks pre, and any other value,
 * including null, picks online. For H5, "0" picks daily and anything else picks online.
 */
package com.frame.base.init;

import android.os.Build;

import com.frame.base.app.BaseApplication;
import com.frame.base.cache.CacheUtils;
import com.frame.base.util.other.DebugConfig;
import com.synetra.ehar.R;

/**
 * api 接口地址初始化
 */
public class ApiHostInitializer {

    public ApiHostInitializer() {
        String h5Env = "0";
        if ("0".equals(BaseApplication.getInstance().getResources().getString(R.string.isPrintHaiLog))) {
            h5Env = "0";
        } else if ("1".equals(BaseApplication.getInstance().getResources().getString(R.string.isPrintHaiLog))) {
        } else {
        }
        // The channel field receives Build.VERSION.RELEASE, the Android version string.
        BaseApplication.config.setChannel(Build.VERSION.RELEASE);
        String env = "2";
        // 获取api debug 配置
        if (DebugConfig.debugEnabled) {
            // A null or unrecognised cached value falls through to the online branch below.
            env = (String) CacheUtils.get("api_env_cache_key", String.class);
        }

        if ("0".equals(env)) {
            useDailyEnv();
        } else if ("1".equals(env)) {
            usePreEnv();
        } else {
            useOnlineEnv();
        }
        // 获取h5 debug 配置
        h5Env = "1";
        if (DebugConfig.debugEnabled) {
            h5Env = (String) CacheUtils.get("static_h5_env_cache_key", String.class);
        }

        if ("0".equals(h5Env)) {
            BaseApplication.config.setH5BaseUrl(BaseApplication.getInstance().getString(R.string.daily_h5_base_host));
        } else {
            BaseApplication.config.setH5BaseUrl(BaseApplication.getInstance().getString(R.string.online_h5_base_host));
        }
    }

    /**
     * Public and static, so callable outside the constructor. Each overwrites deviceId with an
     * environment label and baseUrl with the matching string resource.
     */
    public static void useDailyEnv() {
        BaseApplication.config.setDeviceId("daily");
        BaseApplication.config.setBaseUrl(BaseApplication.getInstance().getString(R.string.daily_api_base_host));
    }

    public static void usePreEnv() {
        BaseApplication.config.setDeviceId("pre");
        BaseApplication.config.setBaseUrl(BaseApplication.getInstance().getString(R.string.pre_api_base_host));
    }

    public static void useOnlineEnv() {
        BaseApplication.config.setDeviceId("online");
        BaseApplication.config.setBaseUrl(BaseApplication.getInstance().getString(R.string.online_api_base_host));
    }
}
