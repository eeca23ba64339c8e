package com.frame.base.util.display;

import com.frame.base.app.BaseApplication;

// dp to px with the screen density saved by ScreenInitializer.
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * BaseApplication.config.getDensity() + 0.5f);
    }
}
