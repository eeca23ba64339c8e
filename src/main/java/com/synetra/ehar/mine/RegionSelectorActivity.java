/*
 * Shows the region selection screen with a title header; it only inflates its layout and sets the
 * title, and its delayed-init hook does nothing.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;

public class RegionSelectorActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_selector);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("地区选择");
    }

    @Override
    public void onDelayedInit() {

    }
}
