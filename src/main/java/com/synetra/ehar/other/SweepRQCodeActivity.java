/*
 * Screen for scanning a QR code that inflates its layout, asks the base class for a titled header
 * with a back button, and sets the header text to 扫二维码 when content is ready; no scanning logic
 * runs in this class.
 */
package com.synetra.ehar.other;

import android.os.Bundle;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;

public class SweepRQCodeActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_rqcode);
    }

    @Override
    public void onDelayedInit() {

    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("扫二维码");
    }
}
