package com.frame.base.jump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.synetra.ehar.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageJumperTest {

    private static final String RESET_PAGE = "com.synetra.ehar.loginreg.ForgetPswResetActivity";

    @Test
    public void jumpStartsTheRoutedPageWithItsExtrasFromTheCurrentPage() {
        Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("mobile", "13800000000");
        // The test expects route 57 to open RESET_PAGE. The bundle travels along as extras, and
        // the current page must finish.
        PageJumper.getInstance().jumpAndFinish(57, args);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RESET_PAGE, intent.getComponent().getClassName());
        assertEquals("13800000000", intent.getStringExtra("mobile"));
        // The flags must be exactly these two, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertTrue(current.isFinishing());
    }

    @Test
    public void routerFindsThePageOfThePathGiven() {
        // Here the path is the class name itself.
        assertEquals(RESET_PAGE, JumpRouter.findClassByPath(RESET_PAGE).getName());
    }
}
