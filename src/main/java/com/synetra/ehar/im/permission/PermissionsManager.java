package com.synetra.ehar.im.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请清单中尚未授予的权限
 */
public class PermissionsManager {
    private static PermissionsManager instance;

    private PermissionCallback callback;

    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public void requestPermissions(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        try {
            String[] permissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package info is expected to always be found.
            throw new IllegalStateException(e);
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // Only one request is pending at a time, and a newer call replaces this callback.
        this.callback = callback;
        // The request code is always 1. notifyPermissionsChange does not check it, so only results
        // for this request should be passed in.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 1);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        // An empty result, as from an interrupted request, leaves the callback pending.
        if (callback == null || permissions.length == 0) {
            return;
        }
        PermissionCallback pending = callback;
        // The callback is cleared before it runs, so a request started inside the callback keeps
        // its own.
        callback = null;
        for (int i = 0; i < permissions.length; i++) {
            // Checking stops at the first denial, and permissions after it are not checked.
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                pending.onDenied(permissions[i]);
                return;
            }
        }
        pending.onGranted();
    }
}
