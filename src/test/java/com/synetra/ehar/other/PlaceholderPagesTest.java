package com.synetra.ehar.other;

import android.app.Activity;
import android.widget.TextView;

import com.synetra.ehar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderPagesTest {

    /**
     * Builds the page through its whole lifecycle so the header title is set. Every page checked
     * must have txt_header_title as a TextView.
     */
    private static String title(Class<? extends Activity> page) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        return ((TextView) activity.findViewById(R.id.txt_header_title)).getText().toString();
    }

    @Test
    public void theSearchScanAndAgreementPagesOpenWithTheirTitles() {
        assertEquals("好友搜索", title(SearchActivity.class));
        assertEquals("扫二维码", title(SweepRQCodeActivity.class));
        assertEquals("用户协议", title(UserAgreementActivity.class));
    }
}
