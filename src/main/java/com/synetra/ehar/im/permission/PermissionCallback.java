package com.synetra.ehar.im.permission;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {
    void onGranted();

    /**
     * Only the first denied permission is reported.
     */
    void onDenied(String permission);
}
