/*
 * Shows the country and region selection screen by inflating activity_country_selector under a
 * titled header. onDelayedInit is empty, so the activity itself adds nothing beyond the layout and
 * title.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;

public class CountrySelectorActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selector);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("选择国家和地区");
    }

    @Override
    public void onDelayedInit() {

    }
}
