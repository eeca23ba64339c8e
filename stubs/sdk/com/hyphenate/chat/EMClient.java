// Stand-in for Easemob (hyphenate-chat): the in-process chat client (init, the account registry that plays the cloud,
// the groups' members, login state kept in the app's preferences, the chat and contact managers, connection listeners).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    // Easemob's EMError codes for a bad user name or password
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final int USER_NOT_FOUND = 204;

    private static final EMClient instance = new EMClient();
    // the cloud's accounts (user name -> password), for the life of the process
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();
    // the cloud's groups (group id -> member accounts), which the app server keeps
    private static final Map<String, Set<String>> groups = new ConcurrentHashMap<>();

    private Context context;
    private EMOptions options;
    private EMChatManager chatManager;
    private EMContactManager contactManager;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (app != this.context) {
            // a new app process: the managers and listeners of the last one are gone
            chatManager = new EMChatManager();
            contactManager = new EMContactManager();
            connectionListeners.clear();
        }
        this.context = app;
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
    }

    // registers an account with the cloud; an account made again under the same name starts empty
    public void createAccount(String username, String password) {
        accounts.put(username, password);
        EMChatManager.forget(username);
        EMContactManager.forget(username);
    }

    // stand-in only: the app server sets a group's members, as it does through Easemob's REST API
    public void setGroupMembers(String groupId, Collection<String> members) {
        groups.put(groupId, new HashSet<>(members));
    }

    static Set<String> groupMembers(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? Collections.<String>emptySet() : members;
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
        String known = accounts.get(username);
        if (known == null) {
            callback.onError(USER_NOT_FOUND, "user not found");
            return;
        }
        if (!known.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "invalid password");
            return;
        }
        session().edit().putString("user", username).commit();
        callback.onSuccess();
        // the commands sent while this account was away arrive now
        List<EMMessage> waiting = EMChatManager.takeWaiting(username);
        if (!waiting.isEmpty()) {
            chatManager.receiveMessages(waiting);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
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

    public String getCurrentUser() {
        return session().getString("user", null);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    // stand-in only: the cloud drops the connection with an EMError code (206 logged in elsewhere, 207 removed)
    public void receiveDisconnected(final int error) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(error);
                }
            }
        });
    }

    static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // the login survives app restarts, as Easemob's auto-login does
    private SharedPreferences session() {
        return context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
    }
}
