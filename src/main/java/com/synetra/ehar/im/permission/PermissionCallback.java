package com.synetra.ehar.im.permission;

// The outcome of PermissionsManager.requestPermissions.
public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
