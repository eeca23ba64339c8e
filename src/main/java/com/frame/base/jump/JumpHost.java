/*
 * Contract for a host that supplies its content view, layout resource and a mode from Mode, and
 * stores a current tab index.
 */
package com.frame.base.jump;

import android.view.View;

/**
 * 页面加载
 * 提供资源
 *
 */
public interface JumpHost {
	
	final class Mode{
		public static final int MODE_PAGE = 0x00;
		public static final int MODE_FRAGMENT = 0x01;
	}

	void setTabIndex(int index);
	
	int getTabIndex();
	
	/**获取ContentView*/
	View getContentView();

    int getMode();

    int getLayoutRes();

}
