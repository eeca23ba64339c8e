package com.synetra.ehar.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.common.entity.District;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account pages: password, phone and email binding, each against a fresh user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String P = "com.synetra.ehar.mine.";
    private static int accounts;

    private Backend.User ann;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /** Ann is logged in with nothing bound but her login number in the backend. */
    @Before
    public void logIn() {
        // A new number per test: the counter grows before each test, and this prefix keeps Ann's
        // numbers apart from those the tests bind.
        ann = Screens.backend().addUser("86", "1364000" + (1000 + accounts++), "secret1", "Ann");
        ann.token = "token-" + ann.mobile;
        // Removing mobile and email makes every page start as if nothing were bound besides the
        // login number.
        EHAApplication.prefs.edit().putString("token", ann.token).putInt("uid", ann.uid)
                .remove("mobile").remove("email").commit();
    }

    private static Activity open(Class<? extends Activity> type, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (args != null) {
            intent.putExtras(args);
        }
        // The sandbox class loader is set on the activity before setup runs its lifecycle.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Screens.useSandboxClassLoader(controller.get());
        Activity page = controller.setup().get();
        Screens.pass(300);
        return page;
    }

    /** Opens the page the app started last, as the system would. */
    private static Activity next() throws Exception {
        Intent intent = Screens.started();
        // Throws when the started class is not an Activity.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent.getExtras());
    }

    private static Bundle args(String... pairs) {
        Bundle bundle = new Bundle();
        // Takes key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    /** Asks for a code for what the page holds and types the one that arrived. */
    private static void codeFor(Activity page, final String address, boolean right) {
        Screens.click(page.findViewById(R.id.btn_get_code));
        // Waits until the backend has sent a code, so sent is never null below.
        Screens.waitFor(() -> Screens.backend().codeSentTo(address) != null);
        String sent = Screens.backend().codeSentTo(address);
        // A wrong code differs from the sent one only in its first character, swapped between 1
        // and 2.
        Screens.type(page, R.id.edit_input_code, right ? sent : (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        Screens.click(page.findViewById(R.id.btn_bind));
    }

    private static void waitForPage() {
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Activity passwords(String old, String fresh, String confirm) {
        Activity page = open(MotifyPswActivity.class, null);
        Screens.type(page, R.id.txt_original_psw, old);
        Screens.type(page, R.id.txt_new_psw, fresh);
        Screens.type(page, R.id.txt_confirm_psw, confirm);
        Screens.click(page.findViewById(R.id.txt_header_right));
        return page;
    }

    @Test
    public void thePasswordIsChanged() {
        final Activity page = passwords("secret1", "secret2", "secret2");
        Screens.waitFor(() -> page.isFinishing());
        assertEquals("secret2", ann.password);
    }

    @Test
    public void aWrongOldPasswordOrAMismatchIsRefused() {
        Activity page = passwords("secret1", "secret2", "secret3");
        // Both mismatch and the 5-character password are refused on the page, with no backend
        // call, so no waiting is needed.
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        passwords("secret1", "12345", "12345");
        assertEquals("密码必须在6~20位之间", ShadowToast.getTextOfLatestToast());
        final Activity wrong = passwords("secret9", "secret2", "secret2");
        // A wrong old password is refused only after the backend answers.
        Screens.waitFor(() -> page.getString(R.string.text_the_original_password_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // The refused attempts leave the stored password unchanged.
        assertEquals("secret1", ann.password);
    }

    @Test
    public void theOverviewShowsTheBindingsAndLeadsToTheirPages() {
        Activity page = open(AccountBindActivity.class, null);
        assertEquals(page.getString(R.string.text_account_unbound), text(page, R.id.txt_bind_phone_state));
        Screens.click(page.findViewById(R.id.item_bind_by_phone));
        Intent next = Screens.started();
        assertEquals(P + "AccountBindByPhoneActivity", next.getComponent().getClassName());
        assertEquals("bind", next.getStringExtra("action"));
        Screens.click(page.findViewById(R.id.item_bind_by_email));
        assertEquals(P + "AccountBindByEmailActivity", Screens.started().getComponent().getClassName());

        // Once a phone and an email are in the preferences, the same rows lead to the change pages
        // instead of the bind pages.
        EHAApplication.prefs.edit().putString("mobile_prefix", "86").putString("mobile", ann.mobile)
                .putString("email", "ann@example.com").commit();
        page = open(AccountBindActivity.class, null);
        assertEquals(ann.mobile, text(page, R.id.txt_bind_phone_state));
        assertEquals("ann@example.com", text(page, R.id.txt_bind_email_state));
        Screens.click(page.findViewById(R.id.item_bind_by_phone));
        next = Screens.started();
        assertEquals(P + "MineChangePhoneActivity", next.getComponent().getClassName());
        assertEquals(ann.mobile, next.getStringExtra("mobile"));
        Screens.click(page.findViewById(R.id.item_bind_by_email));
        assertEquals(P + "MineChangeEmailActivity", Screens.started().getComponent().getClassName());
    }

    @Test
    public void aPhoneIsBoundWithACodeAndAPassword() throws Exception {
        // Uses the counter without increasing it; the prefix alone keeps the number unused.
        final String phone = "1363000" + (1000 + accounts);
        Activity page = open(AccountBindByPhoneActivity.class, args("action", "bind"));
        Screens.type(page, R.id.edit_input_phone, phone);
        TextView button = (TextView) page.findViewById(R.id.btn_get_code);
        codeFor(page, phone, true);
        // The code button stays disabled after a code is requested.
        assertFalse(button.isEnabled());
        waitForPage();
        Activity psw = next();
        assertTrue(psw instanceof BindPhonePswActivity);
        // Prefix and number are shown with two spaces between them.
        assertEquals("86  " + phone, text(psw, R.id.txt_phone));
        Screens.type(psw, R.id.edit_input_psw, "newpass1");
        Screens.type(psw, R.id.edit_confrim_input_psw, "newpass2");
        Screens.click(psw.findViewById(R.id.btn_login));
        // Mismatched passwords are refused on the page before anything is sent.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Screens.type(psw, R.id.edit_confrim_input_psw, "newpass1");
        Screens.click(psw.findViewById(R.id.btn_login));
        waitForPage();
        assertEquals(P + "MineActivity", Screens.started().getComponent().getClassName());
        assertEquals(phone, ann.mobile);
        assertEquals("newpass1", ann.password);
        assertEquals(phone, EHAApplication.prefs.getString("mobile", null));
    }

    @Test
    public void theBoundPhoneIsChangedToANumberOfThePickedCountryThatShowsAndLogsIn() throws Exception {
        Activity page = open(MineChangePhoneActivity.class, args("mobile_prefix", "86", "mobile", ann.mobile));
        assertEquals("86  " + ann.mobile, text(page, R.id.txt_bind_phone));
        Screens.click(page.findViewById(R.id.btn_change_phone));
        Activity change = next();
        assertEquals(ann.mobile, text(change, R.id.edit_input_phone));
        Screens.click(change.findViewById(R.id.txt_addr));
        Intent pick = Screens.started();
        assertEquals("com.synetra.ehar.addr.EarthListActivity", pick.getComponent().getClassName());
        // The country picker is asked for district 27.
        assertEquals(27, pick.getIntExtra("dstid", -1));
        District japan = new District();
        japan.setMobile_prefix("81");
        japan.setName_cn("日本");
        japan.setName_en("Japan");
        // The picked country is posted on the bus under the event tag the picker was given, as the
        // picker would.
        RxBus.get().post(pick.getStringExtra("key_event"), japan);
        Screens.pass(10);
        // The picked prefix shows with a plus sign.
        assertEquals("+81", text(change, R.id.txt_country_code));
        final String phone = "1362000" + (1000 + accounts);
        Screens.type(change, R.id.edit_input_phone, phone);
        codeFor(change, phone, true);
        waitForPage();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, ann.mobile);
        // The backend stores the prefix of the new country as well as the number.
        assertEquals("81", ann.mobile_prefix);
        assertEquals(phone, text(open(AccountBindActivity.class, null), R.id.txt_bind_phone_state));
        // After logging in again, the mine page shows the new number.
        Screens.logIn(ann);
        assertEquals(phone, text(open(MineActivity.class, null), R.id.txt_mine_content_account));
    }

    @Test
    public void aWrongPhoneCodeIsRefused() {
        final String phone = "1361000" + (1000 + accounts);
        Activity page = open(AccountBindByPhoneActivity.class, args("action", "bind"));
        Screens.type(page, R.id.edit_input_phone, phone);
        codeFor(page, phone, false);
        Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Screens.started());
    }

    @Test
    public void anEmailIsBoundWithACodeAndCanBeChanged() throws Exception {
        final String email = "ann" + accounts + "@example.com";
        Activity page = open(AccountBindByEmailActivity.class, null);
        Screens.type(page, R.id.edit_input_email, email);
        codeFor(page, email, true);
        waitForPage();
        assertEquals(P + "MineActivity", Screens.started().getComponent().getClassName());
        assertEquals(email, ann.email);
        assertEquals(email, EHAApplication.prefs.getString("email", null));

        Activity change = open(MineChangeEmailActivity.class, null);
        assertEquals(email, text(change, R.id.txt_bind_email));
        Screens.click(change.findViewById(R.id.btn_change_email));
        Intent next = Screens.started();
        assertEquals(P + "AccountBindByEmailActivity", next.getComponent().getClassName());
        assertEquals("change", next.getStringExtra("action"));
    }

    @Test
    public void anInvalidEmailOrAWrongCodeIsRefused() {
        Activity page = open(AccountBindByEmailActivity.class, null);
        // An address without an @ is refused before any code is asked for, so the button stays
        // enabled.
        Screens.type(page, R.id.edit_input_email, "ann.example.com");
        Screens.click(page.findViewById(R.id.btn_get_code));
        assertEquals("请输入正确邮箱", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.btn_get_code).isEnabled());
        final String email = "bad" + accounts + "@example.com";
        Screens.type(page, R.id.edit_input_email, email);
        codeFor(page, email, false);
        Screens.waitFor(() -> page.getString(R.string.text_verification_code_error).equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code binds nothing in the backend and opens no page.
        assertEquals(null, ann.email);
        assertEquals(null, Screens.started());
    }
}
