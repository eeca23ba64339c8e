package com.synetra.ehar.loginreg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;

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
public class ForgetPswTest {

    private static int accounts;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    private static Backend.User newUser() {
        return Screens.backend().addUser("86", "1392000" + (1000 + accounts++), "oldpass1", "Bob");
    }

    /**
     * Only peeks, so the intent stays queued for Screens.follow to open.
     */
    private static boolean anyStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    // Steps 1 and 2: the phone number, the confirm dialog, then the page that sends the code on its own.
    private static Activity openCodePage(String mobile) {
        Activity byPhone = Robolectric.buildActivity(ForgetPswByPhoneActivity.class).setup().get();
        Screens.pass(300);
        Screens.type(byPhone, R.id.edit_input_phone, mobile);
        Screens.click(byPhone.findViewById(R.id.btn_next));
        DialogFragment confirm = (DialogFragment) ((AppCompatActivity) byPhone).getSupportFragmentManager().findFragmentByTag("confirm");
        confirm.getDialog().findViewById(R.id.btn_true).performClick();
        Activity codePage = Screens.follow();
        Screens.pass(300);
        // The code page sends the SMS without a tap; the code is read back from the backend once
        // it exists.
        Screens.waitFor(() -> Screens.backend().codeSentTo(mobile) != null);
        return codePage;
    }

    @Test
    public void theThreeStepsSetANewPasswordThatLogsIn() {
        Backend.User bob = newUser();
        Activity codePage = openCodePage(bob.mobile);
        Screens.type(codePage, R.id.edit_input_code, Screens.backend().codeSentTo(bob.mobile));
        Screens.click(codePage.findViewById(R.id.btn_next));
        // Checking the code goes through the backend, so the test waits until a next screen has
        // been started.
        Screens.waitFor(ForgetPswTest::anyStarted);

        Activity reset = Screens.follow();
        Screens.pass(300);
        Screens.type(reset, R.id.edit_input_psw, "newpass22");
        Screens.type(reset, R.id.edit_confrim_input_psw, "newpass22");
        Screens.click(reset.findViewById(R.id.btn_login));
        Screens.waitFor(() -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset closes its page and opens the login.
        assertTrue(reset.isFinishing());

        Activity login = Screens.follow();
        assertEquals(LoginActivity.class, login.getClass());
        Screens.pass(300);
        Screens.type(login, R.id.edit_input_phone, bob.mobile);
        Screens.type(login, R.id.edit_input_psw, "newpass22");
        Screens.click(login.findViewById(R.id.btn_login));
        // The guard keeps the wait from failing while the user has no token yet. The new password
        // must yield the token the login stores.
        Screens.waitFor(() -> bob.token != null && bob.token.equals(EHAApplication.prefs.getString("token", "")));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheUserStays() {
        Backend.User bob = newUser();
        Activity codePage = openCodePage(bob.mobile);
        String code = Screens.backend().codeSentTo(bob.mobile);
        // Alters only the first digit, so the length stays the same but the code is wrong: "4821"
        // becomes "1821", "1821" becomes "2821".
        Screens.type(codePage, R.id.edit_input_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        Screens.click(codePage.findViewById(R.id.btn_next));
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(codePage.getString(R.string.text_verification_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.started());
    }

    @Test
    public void newPasswordsMustMatchAndHaveSixToTwentyCharacters() {
        // Opened straight on step 3 with the extras step 2 hands on, since only the button state
        // is checked.
        Activity reset = Robolectric.buildActivity(ForgetPswResetActivity.class,
                new Intent().putExtra("mobile", "13900009999").putExtra("mobile_prefix", "86")).setup().get();
        Screens.pass(300);
        // Refused: two passwords that differ, 5 characters, and 21 characters. 20 characters on
        // the next lines is the largest length allowed.
        String[][] refused = {{"secret1", "secret2"}, {"12345", "12345"}, {"123456789012345678901", "123456789012345678901"}};
        for (String[] pair : refused) {
            Screens.type(reset, R.id.edit_input_psw, pair[0]);
            Screens.type(reset, R.id.edit_confrim_input_psw, pair[1]);
            assertFalse(reset.findViewById(R.id.btn_login).isEnabled());
        }
        Screens.type(reset, R.id.edit_input_psw, "12345678901234567890");
        Screens.type(reset, R.id.edit_confrim_input_psw, "12345678901234567890");
        assertTrue(reset.findViewById(R.id.btn_login).isEnabled());
    }
}
