/*
 * Checks whether the default locale's language is Chinese and whether the application's current
 * configuration is in night mode.
 */
package com.frame.base.util.other;

import android.content.res.Configuration;

import com.frame.base.app.BaseApplication;

import java.util.Locale;

/**
 * 语言和夜间模式判断
 */
public class ThemeUtil {

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isDarkMode() {
        // Masking keeps only the night bits of uiMode and drops the UI type bits, so the
        // comparison ignores the device type.
        int mode = BaseApplication.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
