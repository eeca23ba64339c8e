package com.synetra.ehar.loginreg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;
import com.hyphenate.chat.EMClient;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.entity.District;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Counts numbers across the class so each test registers a mobile the backend has not seen,
     * starting with "13900001000".
     */
    private static int numbers;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    private static String newMobile() {
        return "1390000" + (1000 + numbers++);
    }

    /** A registration page opened with the extras the previous steps hand on. */
    private static <T extends Activity> T open(Class<T> page, String mobile, String... more) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("mobile_prefix", "86").putExtra("mobile", mobile).putExtra("country", "China")
                .putExtra("country_id", "336").putExtra("role", "1");
        // The extras come in key and value pairs; an odd count throws on the missing value.
        for (int i = 0; i < more.length; i += 2) {
            intent.putExtra(more[i], more[i + 1]);
        }
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        Screens.pass(300);
        return activity;
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing is released there). */
    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        Screens.pass(10);
    }

    @Test
    public void countryAndPhoneLeadToTheCodeStep() {
        Activity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.pass(300);
        District usa = new District();
        usa.setMobile_prefix("001");
        usa.setName_cn("美国");
        usa.setName_en("United States");
        // The country picker answers over RxBus under this tag; posting it stands in for picking a
        // country.
        RxBus.get().post("result_register_select_address", usa);
        Screens.pass(10);
        assertEquals("+001", ((TextView) page.findViewById(R.id.txt_phone_area)).getText().toString());
        Screens.type(page, R.id.edit_input_phone, "5550123");
        // Seven digits keep Next disabled; the eight digits typed next enable it.
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        Screens.type(page, R.id.edit_input_phone, "55501234");
        click(page, R.id.btn_next);
        Activity code = Screens.follow();
        Screens.pass(300);
        assertTrue(code instanceof RegisterForPhoneCodeActivity);
        Bundle extras = code.getIntent().getExtras();
        assertEquals("001", extras.getString("mobile_prefix"));
        assertEquals("55501234", extras.getString("mobile"));
        assertEquals("United States", extras.getString("country"));
        // The id and role were not set by the picker and are handed on unchanged.
        assertEquals("336", extras.getString("country_id"));
        assertEquals("1", extras.getString("role"));
        // Prefix and number are joined with two spaces.
        assertEquals("+001  55501234", ((TextView) code.findViewById(R.id.txt_input_phone)).getText().toString());
    }

    @Test
    public void theSmsCodeIsCheckedAndLeadsToTheNicknameStep() {
        final String mobile = newMobile();
        Activity page = open(RegisterForPhoneCodeActivity.class, mobile);
        click(page, R.id.btn_code);
        Screens.waitFor(() -> Screens.backend().codeSentTo(mobile) != null);
        Screens.type(page, R.id.edit_input_code, Screens.backend().codeSentTo(mobile));
        click(page, R.id.btn_next);
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = Screens.follow();
        assertTrue(next instanceof RegisterForNickNameActivity);
        assertEquals(mobile, next.getIntent().getStringExtra("mobile"));
        // The backend hands back a non-empty token, which the later steps carry as an extra.
        assertTrue(next.getIntent().getStringExtra("verify_code_token").length() > 0);
    }

    @Test
    public void aWrongCodeIsRefused() {
        final String mobile = newMobile();
        Activity page = open(RegisterForPhoneCodeActivity.class, mobile);
        click(page, R.id.btn_code);
        Screens.waitFor(() -> Screens.backend().codeSentTo(mobile) != null);
        String sent = Screens.backend().codeSentTo(mobile);
        // Only the first digit is altered, so the code keeps its length but is wrong.
        Screens.type(page, R.id.edit_input_code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        click(page, R.id.btn_next);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.text_verification_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.started());
    }

    @Test
    public void theCountdownDisablesTheCodeButtonThenRestoresIt() {
        Activity page = open(RegisterForPhoneCodeActivity.class, newMobile());
        TextView button = (TextView) page.findViewById(R.id.btn_code);
        String label = button.getText().toString();
        click(page, R.id.btn_code);
        assertFalse(button.isEnabled());
        // The countdown starts at 60s. 30 s later it reads 30s, and 61 s after the tap the button
        // is enabled again with its first label.
        assertEquals("60s", button.getText().toString());
        Screens.pass(30000);
        assertEquals("30s", button.getText().toString());
        assertFalse(button.isEnabled());
        Screens.pass(31000);
        assertTrue(button.isEnabled());
        assertEquals(label, button.getText().toString());
    }

    @Test
    public void anAvatarPickedFromThePicturesIsUploadedAndTheNicknameLeadsToThePasswordStep() throws Exception {
        byte[] image = Screens.picture("me.png", 0x3366cc);
        // The backend stores an upload under the lowercase hex SHA-1 of its bytes: 40 characters.
        // The avatar URL built from that key is checked below.
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(image)) {
            key.append(String.format("%02x", b));
        }

        final RegisterForNickNameActivity page = open(RegisterForNickNameActivity.class, newMobile(), "verify_code_token", "t");
        click(page, R.id.img_mine_avatar);
        // The page asks for storage access. After the grant, the result is delivered by hand with
        // the page's own request code.
        int request = shadowOf(page).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity selector = Screens.follow();
        ((ListView) selector.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        assertTrue(selector.isFinishing());
        shadowOf(page).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The avatar view gets a tag once the upload is done, which is what the wait detects.
        Screens.waitFor(() -> page.findViewById(R.id.img_mine_avatar).getTag() != null);
        assertArrayEquals(image, Screens.backend().uploaded(key.toString()));
        Screens.drawn(page.getWindow().getDecorView(), R.id.img_mine_avatar);

        Screens.type(page, R.id.edit_input_name, "Bob");
        click(page, R.id.btn_next);
        Activity next = Screens.follow();
        assertTrue(next instanceof RegisterResetPswActivity);
        // The avatar handed on is the backend URL, a slash and the content key.
        assertEquals(Screens.backend().url() + "/" + key, next.getIntent().getStringExtra("avatar"));
        assertEquals("Bob", next.getIntent().getStringExtra("display_name"));
        assertEquals("t", next.getIntent().getStringExtra("verify_code_token"));
    }

    @Test
    public void aNicknameHasOneToSixteenCharacters() {
        Activity page = open(RegisterForNickNameActivity.class, newMobile());
        Screens.type(page, R.id.edit_input_name, "");
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
        // 16 characters is the longest nickname allowed; an empty one and 17 characters are
        // refused.
        Screens.type(page, R.id.edit_input_name, "abcdefghijklmnop");
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
        Screens.type(page, R.id.edit_input_name, "abcdefghijklmnopq");
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void thePasswordTwiceRegistersLogsInAndOpensTheImHome() throws Exception {
        String mobile = newMobile();
        // Step 4 is opened on its own, so a real token is fetched first; a made-up one would not
        // let the registration succeed.
        Activity page = open(RegisterResetPswActivity.class, mobile, "verify_code_token", verifiedCodeToken(mobile),
                "avatar", "http://avatars.example/k", "display_name", "Bob");
        Screens.type(page, R.id.edit_input_psw, "secret1");
        Screens.type(page, R.id.edit_confrim_input_psw, "secret1");
        click(page, R.id.btn_login);
        Screens.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        Screens.pass(10);
        assertEquals(Screens.backend().findUser(mobile).token, EHAApplication.prefs.getString("token", ""));
        assertEquals("Bob", Screens.backend().findUser(mobile).display_name);
        assertEquals("http://avatars.example/k", Screens.backend().findUser(mobile).avatar);
        assertEquals("com.synetra.ehar.im.IMActivity", Screens.started().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePasswordsMustMatchAndHaveSixToTwentyCharacters() {
        Activity page = open(RegisterResetPswActivity.class, newMobile());
        // Each row is the password, its confirmation and whether Login must be enabled. Both must
        // match, with 6 to 20 characters.
        String[][] cases = {{"12345", "12345", "no"}, {"123456", "123457", "no"}, {"123456", "123456", "yes"},
                {"12345678901234567890", "12345678901234567890", "yes"}, {"123456789012345678901", "123456789012345678901", "no"}};
        for (String[] c : cases) {
            Screens.type(page, R.id.edit_input_psw, c[0]);
            Screens.type(page, R.id.edit_confrim_input_psw, c[1]);
            assertEquals(c[0] + "/" + c[1], "yes".equals(c[2]), page.findViewById(R.id.btn_login).isEnabled());
        }
    }

    /** The phone number verified as in step 2 (the SMS read through the backend), for step 4 on its own. */
    private static String verifiedCodeToken(String mobile) throws Exception {
        post("account/send_mobile_code", "mobile_prefix=86&type=1&mobile=" + mobile);
        String answer = post("account/check_mobile_code", "mobile_prefix=86&type=1&mobile=" + mobile
                + "&verify_code=" + Screens.backend().codeSentTo(mobile));
        // The token is read from data.verify_code_token of the check answer.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("verify_code_token").getAsString();
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Screens.backend().url() + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // "\A" makes the whole body one token. An empty body throws, and an error status
            // already throws at getInputStream.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
