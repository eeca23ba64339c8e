/*
 * Shows short toasts from a string or a resource id using the application as context. No activity
 * is needed, but BaseApplication must already be created.
 */
package com.frame.base.util.other;

import android.widget.Toast;

import com.frame.base.app.BaseApplication;

/**
 * 用应用上下文显示短 Toast
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
