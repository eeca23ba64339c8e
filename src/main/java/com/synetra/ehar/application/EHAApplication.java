/*
 * Application subclass that records itself as the process-wide instance when created, then starts
 * the app's services in order: route table, startup task, HTTP and user caches, IM, image loading,
 * the map SDK, location, the userInfo preferences file and the IM session. Static helpers built on
 * those preferences keep IM reload flags and an unread-message counter, so they work only after
 * onCreate has assigned prefs. Top users are cached in memory and are loaded from, or written
 * through to, TopUserDao. The Hyphenate client is set up separately by initHuanxinClient.
 */
package com.synetra.ehar.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.frame.base.app.BaseApplication;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.synetra.ehar.AppRouteTable;
import com.synetra.ehar.common.StartupTask;
import com.synetra.ehar.common.UserCache;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.db.TopUser;
import com.synetra.ehar.im.db.TopUserDao;
import com.synetra.ehar.im.utils.ImInitializer;
import com.synetra.ehar.im.utils.OkHttpManager;
import com.synetra.ehar.loginreg.entity.UserInfo;
import com.synetra.ehar.map.util.LocationService;
import com.synetra.ehar.user.UserPrefs;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class EHAApplication extends BaseApplication {
    public static LocationService locationService;
    private static EHAApplication instance;
    public  static SharedPreferences prefs;
    public static String emptyText = "";
    private JSONObject userJson;
    private Map<String, TopUser> topUsers;
    public Vibrator vibrator;
    /**
     * True on API 14 and above; evaluated once, when the class loads.
     */
    public static boolean isApiAtLeast14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public final String  usernameKey = "username";
    private String currentValue = "";

    /**
     * Returns the recorded instance; if none exists yet, it constructs one outside the framework
     * and runs onCreate on it, which stores it as instance and runs the whole startup sequence.
     */
    public static EHAApplication getInstance() {

        if (instance == null || !(instance instanceof EHAApplication)) {
            instance = new EHAApplication();
            instance.onCreate();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before any startup work, so getInstance and peekInstance return this object
        // from here on rather than building another.
        instance = this;
        super.onCreate();
        new AppRouteTable().load();
        new StartupTask().execute();
        OkHttpManager.init(this);
        UserCache.init(this);
        ImInitializer.init(this);
        Fresco.initialize(this);
        SDKInitializer.initialize(this);
        locationService = LocationService.getInstance().init(this).startIfNeeded();
        // The static preference helpers below read this field, so they depend on onCreate having
        // reached this line.
        prefs=getSharedPreferences("userInfo", MODE_PRIVATE);
        ImSession.getInstance().init(this);

    }

    @Override
    public void configureBaseUrl() {
       // Takes the server base URL from the eha.server system property and falls back to a fixed
       // default when that property is not set.
       config.setBaseUrl(System.getProperty("eha.server", "http://server.example"));
    }

    public EHAApplication() {
    }

    /**
     * Unlike getInstance, never creates anything and returns null before onCreate has run.
     */
    public static EHAApplication peekInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex before onCreate runs, so that classes in secondary dex files can load
        // on older API levels.
        android.support.multidex.MultiDex.install(this);
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * Loads the map from TopUserDao on the first call and returns the same cached map afterwards,
     * until setTopUsers replaces it.
     */
    public Map<String, TopUser> getTopUsers() {
        if (topUsers == null) {
            TopUserDao dao = new TopUserDao(instance);
            topUsers =  dao.getAll();
        }
        return topUsers;
    }

    /**
     * Caches the map and rewrites the stored list with its values, so the next load from
     * TopUserDao sees the same entries; a null map throws at values().
     */
    public void setTopUsers(Map<String, TopUser> topUsers) {
        this.topUsers = topUsers;
        TopUserDao dao = new TopUserDao(instance);
        dao.replaceAll(new ArrayList<TopUser>(topUsers.values()));
    }

    /**
     * Yields an int in 10000..19999: nextDouble lies in [0,1), so the scaled value lies in
     * [10000,20000) before flooring; for example, 0.25 gives 12500.
     */
    public static int randomNumber() {
        Double raw =  Math.floor(new Random().nextDouble() * 10000 + 10000);
        return raw.intValue();
    }

    /**
     * Uses the static instance rather than this, so it expects onCreate to have run first.
     */
    public void initHuanxinClient() {

        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        //初始化
        EMClient.getInstance().init(instance, options);
// debug mode.
        EMClient.getInstance().setDebugMode(true);
    }

    /**
     * Sets each of the five reload flags to true and writes them in one synchronous commit.
     */
    public static void setNeedLoadFlags(){
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("isNeedLoadContactList", true);
        edit.putBoolean("isNeedLoadConversationList", true);
        edit.putBoolean("isNeedLoadApplyList",true);
        edit.putBoolean("isNeedLoadTourGroupList", true);
        edit.putBoolean("isNeedLoadTeamApplyMember", true);
        edit.commit();
    }
    /**
     * Read, add, write on unReadCount: the stored value, 0 if absent, is increased by count, which
     * may be negative, and committed synchronously; for example, 3 stored plus 2 gives 5.
     */
    public static void addUnreadCount(int count){
        SharedPreferences.Editor edit = prefs.edit();
        int unread = prefs.getInt("unReadCount", 0);
        unread+=count;
        edit.putInt("unReadCount",unread);
        edit.commit();
    }
    public static void clearUnreadCount(){
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("unReadCount", 0);
        edit.commit();
    }
    /**
     * Returns 0 when the counter has never been written.
     */
    public static int  getUnreadCount(){

        return prefs.getInt("unReadCount",0);
    }

    public static void updateUserSession(UserInfo userInfo){
        UserPrefs.saveUserInfo(userInfo);
    }

}
