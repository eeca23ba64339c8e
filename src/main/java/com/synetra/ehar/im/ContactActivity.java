/*
 * Shows a titled screen on the app background colour, with a fixed header name and content from
 * the activity_contact layout; its delayed init does nothing.
 */
package com.synetra.ehar.im;

import android.os.Bundle;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;

public class ContactActivity extends BaseTitleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("王芳");
    }

    @Override
    public void onDelayedInit() {

    }
}
