/*
 * Rounds dp times the configured density to the nearest pixel. For example, 3dp at density 1.5
 * gives 4.5 + 0.5, which truncates to 5.
 */
package com.frame.base.util.display;

import com.frame.base.app.BaseApplication;

/**
 * 按屏幕密度把 dp 转为 px
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * BaseApplication.config.getDensity() + 0.5f);
    }
}
