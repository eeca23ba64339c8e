/*
 * Fills BaseApplication.config from the display metrics when constructed. It stores the density
 * and the screen size with the shorter side as width regardless of orientation, then derives the
 * title bar height from a 59-density-unit standard scaled to that width.
 */
package com.frame.base.init;

import android.util.DisplayMetrics;

import com.frame.base.app.BaseApplication;

/**
 * 窗口屏幕配置初始化
 */
public class ScreenInitializer {

	public ScreenInitializer() {
		DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
		BaseApplication.config.setDensity(metrics.density);
		if(metrics.widthPixels > metrics.heightPixels){
			BaseApplication.config.setScreenWidth(metrics.heightPixels);
			BaseApplication.config.setScreenHeight(metrics.widthPixels);
		}else{
			BaseApplication.config.setScreenWidth(metrics.widthPixels);
			BaseApplication.config.setScreenHeight(metrics.heightPixels);
		}
		// 确定title bar 高度
		float width = BaseApplication.config.getScreenWidth();
		float npTitleStandardHeight = BaseApplication.config.getDensity() * 59;
		BaseApplication.config.setTitleBarHeight((int) npTitleStandardHeight);
		// For example, with density 3 the standard is 177 and width 1080 is under 7080. The
		// residue is 18 and the ratio is 1080/177.0 ≈ 6.10, giving 18/6.10 + 177 ≈ 179.95, which
		// is stored as 179.
		if (width <= 40 * npTitleStandardHeight) {
			//普通布局 + residue
			@SuppressWarnings("SuspiciousNameCombination") float residue = width % npTitleStandardHeight;
			float titleBarStdRatio = (int) width / npTitleStandardHeight;
			BaseApplication.config.setTitleBarHeight((int) (residue / titleBarStdRatio + npTitleStandardHeight));
		} else {
			// Beyond 40 standard heights, the title bar height is instead a fixed fortieth of the
			// width.
			npTitleStandardHeight = width / 40;
			BaseApplication.config.setTitleBarHeight((int) npTitleStandardHeight);
		}
	}

}
