package com.synetra.ehar.im.base;

import android.app.Activity;
import android.content.Context;

import com.easeui.controller.EaseUI;
import com.easeui.domain.EaseUser;
import com.easeui.model.EaseNotifier;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.synetra.ehar.common.EaseMessageHelper;
import com.synetra.ehar.im.db.UserDao;
import com.synetra.ehar.im.domain.RobotUser;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 应用的环信会话:EaseUI、登录状态、退出和联系人
 */
public class ImSession {
    private static ImSession instance;

    private Context appContext;
    private Map<String, EaseUser> contactList;

    private ImSession() {
    }

    public static ImSession getInstance() {
        if (instance == null) {
            instance = new ImSession();
        }
        return instance;
    }

    public void init(Context context) {
        // getContactList loads from the database with this context, so init must run before the
        // first contact lookup.
        appContext = context;
        EMOptions options = new EMOptions();
        // Contact invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(context, options);
        // 优先取已保存的联系人,否则按环信 id 新建用户
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                EaseUser user = getContactList().get(username);
                return user != null ? user : new EaseUser(username);
            }
        });
        // Each init registers another location listener.
        EaseMessageHelper.getInstance().listenForLocations();
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // Clearing the list before logout makes the next getContactList reload from the database.
        contactList = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    /** 按环信 id 索引的联系人,首次及退出登录后从数据库加载 */
    public Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            // This is a synchronized copy, and null keys or values are rejected.
            contactList = new Hashtable<>(new UserDao(appContext).getContactList());
        }
        return contactList;
    }

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    public void pushActivity(Activity activity) {
        EaseUI.getInstance().pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        EaseUI.getInstance().popActivity(activity);
    }

    public Map<String, RobotUser> getRobotUsers() {
        // Every call returns a new empty map, so changes to it are not kept.
        return new HashMap<>();
    }
}
