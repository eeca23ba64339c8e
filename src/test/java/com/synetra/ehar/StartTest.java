package com.synetra.ehar;

import android.app.Activity;

import com.synetra.ehar.loginreg.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLandsOnLoginAfterOneSecondWhenLoggedOut() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing has started at 900 ms. The next 100 ms crosses the one-second splash delay.
        Screens.pass(900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Screens.pass(100);
        Activity login = Screens.follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        // The login page reports page id 4.
        assertEquals(4, ((LoginActivity) login).getPageId());
    }
}
