package com.synetra.ehar.loginreg;

import android.webkit.WebView;

import com.synetra.ehar.R;
import com.synetra.ehar.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement page loads the backend's protocol address, so the expected URL is built from the
 * same backend the app is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDisclaimerTest {

    @Test
    public void theAgreementPageLoadsTheProtocol() {
        Screens.backend();
        UserDisclaimerActivity page = Robolectric.buildActivity(UserDisclaimerActivity.class).setup().get();
        // The page loads the URL only after 300 ms have passed.
        Screens.pass(300);
        WebView webView = (WebView) page.findViewById(R.id.webview);
        assertEquals(Screens.backend().url() + "/app.php/Public/protocol", shadowOf(webView).getLastLoadedUrl());
    }
}
