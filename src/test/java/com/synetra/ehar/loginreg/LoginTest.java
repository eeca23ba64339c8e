package com.synetra.ehar.loginreg;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static int accounts;
    private Backend.User ann;
    private LoginActivity page;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    @Before
    public void open() {
        // A fresh number per test keeps users apart on the backend the class shares.
        ann = Screens.backend().addUser("86", "1380000" + (1000 + accounts++), "secret1", "Ann");
        page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.pass(300);
    }

    /**
     * Sets the fields directly and leaves running the looper to the caller.
     */
    private void type(String mobile, String password) {
        ((EditText) page.findViewById(R.id.edit_input_phone)).setText(mobile);
        ((EditText) page.findViewById(R.id.edit_input_psw)).setText(password);
    }

    @Test
    public void loginSavesTheSessionLogsIntoImAndOpensTheImHome() {
        type(ann.mobile, "secret1");
        Screens.click(page.findViewById(R.id.btn_login));
        // The IM login comes after the backend one, so being logged into IM means the token is
        // already saved.
        Screens.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        Screens.pass(10);
        assertEquals(ann.token, EHAApplication.prefs.getString("token", ""));
        assertEquals("com.synetra.ehar.im.IMActivity", Screens.started().getComponent().getClassName());
        // Set at login so the IM home fetches the friend list once.
        assertTrue(EHAApplication.prefs.getBoolean("isNeedLoadContactList", false));
    }

    @Test
    public void wrongPasswordShowsItsToastAndStays() {
        type(ann.mobile, "secret2");
        Screens.click(page.findViewById(R.id.btn_login));
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.text_account_or_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(Screens.started());
    }

    @Test
    public void passwordLengthOutsideSixToTwentyKeepsLoginDisabled() {
        type(ann.mobile, "12345");
        assertFalse(page.findViewById(R.id.btn_login).isEnabled());
        // 20 characters is the longest password allowed; 5 and 21 are refused.
        type(ann.mobile, "12345678901234567890");
        assertTrue(page.findViewById(R.id.btn_login).isEnabled());
        type(ann.mobile, "123456789012345678901");
        assertFalse(page.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void extrasOpenTheirPagesAndBackLeavesTheApp() {
        Screens.click(page.findViewById(R.id.btn_forget_psw));
        assertEquals(ForgetPswByPhoneActivity.class.getName(), Screens.started().getComponent().getClassName());
        Screens.click(page.findViewById(R.id.btn_register));
        assertEquals(RegisterActivity.class.getName(), Screens.started().getComponent().getClassName());
        Screens.click(page.findViewById(R.id.btn_agreement));
        assertEquals(UserDisclaimerActivity.class.getName(), Screens.started().getComponent().getClassName());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSavedMobileIsFilledIn() {
        // commit writes synchronously, so the page built next already reads the number.
        EHAApplication.prefs.edit().putString("mobile", ann.mobile).commit();
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.pass(300);
        assertEquals(ann.mobile, ((EditText) again.findViewById(R.id.edit_input_phone)).getText().toString());
    }
}
