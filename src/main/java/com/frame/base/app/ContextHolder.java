/*
 * Returns the application context through BaseApplication, so it works only after that class's
 * onCreate has run.
 */
package com.frame.base.app;

import android.content.Context;

/**
 * 全局 Context 获取
 */
public class ContextHolder {

    public static Context getContext() {
        return BaseApplication.getInstance().getApplicationContext();
    }
}
