/*
 * Friend-search screen that only inflates its layout and asks for a titled header, which reads
 * 好友搜索 once the base class reports the content ready; onDelayedInit has no work.
 */
package com.synetra.ehar.other;

import android.os.Bundle;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;

public class SearchActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onDelayedInit() {

    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("好友搜索");
    }
}
