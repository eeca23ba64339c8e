/*
 * Thin Dialog subclass that requires an Activity as its context, optionally with a theme resource
 * id.
 */
package com.frame.base.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * 普通对话框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity);
    }

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
    }
}
