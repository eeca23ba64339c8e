package com.synetra.ehar.mine;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.dialog.RQCodeDialogFragment;
import com.synetra.ehar.loginreg.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The prefix "1366000" differs from the other test classes, so their mobile numbers never
     * match.
     */
    private static int accounts;
    private Backend.User ann;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /** A new user, a woman from Shanghai with two tags, logs in on the login screen. */
    @Before
    public void logIn() {
        ann = Screens.backend().addUser("86", "1366000" + (1000 + accounts++), "secret1", "Ann");
        // 2 is shown as female, and 1 as male in theSexSheetSavesTheChoice.
        ann.gender = 2;
        // 946684800000 ms is 2000-01-01 00:00 UTC, which the editor shows as "2000/01/01".
        ann.birthday = 946684800000L;
        ann.country = "日本";
        ann.province = "东京";
        // Shown as two tag views on the profile and as "hiking、food" in the editor.
        ann.tags = "hiking,food";
        Screens.enter(ann);
        Screens.pass(10);
        // Takes the start left by the login, so later Screens.started() calls return only starts
        // made by the test.
        Screens.started();
    }

    private static MineActivity mine() {
        MineActivity page = Robolectric.buildActivity(MineActivity.class).setup().get();
        Screens.useSandboxClassLoader(page);
        Screens.pass(300);
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** My profile (waiting for the server's answer), then its edit button opens the editor. */
    private static ActivityController<EditInfoActivity> editor() {
        return editor(mine());
    }

    private static ActivityController<EditInfoActivity> editor(MineActivity page) {
        // Two tag views mean the server's profile has arrived. The editor then opens with the
        // server's values.
        Screens.waitFor(() -> ((ViewGroup) page.findViewById(R.id.flow_tag_list)).getChildCount() == 2);
        Screens.click(page.findViewById(R.id.btn_edit_info));
        Intent intent = Screens.started();
        assertEquals(EditInfoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EditInfoActivity> controller = Robolectric.buildActivity(EditInfoActivity.class, intent).setup();
        Screens.useSandboxClassLoader(controller.get());
        Screens.pass(300);
        return controller;
    }

    private static String item(Activity page, int id) {
        return ((TextView) page.findViewById(id).findViewById(R.id.txt_content_item)).getText().toString();
    }

    // A finger down and up on the row, as the list's item click needs.
    private static void tap(RecyclerView list, int index) {
        View child = list.getChildAt(index);
        // The child's left and top are in the list's own coordinates, which is what the list's
        // touch events use.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down, far short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void myProfileShowsWhatIsSavedAtOnceThenTheServersValues() {
        // Set before the page opens, so the server's answer carries it.
        ann.introduction = "Hello there";
        MineActivity page = mine();
        assertEquals("Ann", text(page, R.id.txt_mine_name));
        assertEquals(ann.mobile, text(page, R.id.txt_mine_content_account));
        Screens.waitFor(() -> "Hello there".equals(text(page, R.id.txt_mine_content_mood)));
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.flow_tag_list);
        Screens.waitFor(() -> tags.getChildCount() == 2);
        assertEquals("food", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("东京", text(page, R.id.txt_mine_content_city));
    }

    @Test
    public void theHeaderIconShowsMyQrCard() {
        MineActivity page = mine();
        Screens.click(page.getHeaderRightView());
        RQCodeDialogFragment card = null;
        for (Object f : page.getSupportFragmentManager().getFragments()) {
            // Keeps the last dialog of that type. If there is none, card stays null and the next
            // line fails the test.
            card = f instanceof RQCodeDialogFragment ? (RQCodeDialogFragment) f : card;
        }
        Screens.drawn(card.getDialog().getWindow().getDecorView(), R.id.img_rq_code);
    }

    @Test
    public void logOutLandsOnTheLoginScreen() {
        MineActivity page = mine();
        Screens.click(page.findViewById(R.id.btn_logout));
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), Screens.started().getComponent().getClassName());
        assertTrue(!EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void theEditorShowsEveryRowAndTheSexSavedAtLogin() {
        EditInfoActivity page = editor().get();
        assertEquals("Ann", item(page, R.id.btn_mine_name));
        assertEquals("2000/01/01", item(page, R.id.btn_mine_data));
        assertEquals("日本  东京", item(page, R.id.btn_mine_city));
        assertEquals("hiking、food", item(page, R.id.btn_mine_tag));
        assertEquals(page.getString(R.string.text_female), item(page, R.id.btn_mine_sex));
    }

    /** Picks the first picture in the selector the page started and hands it back to the page. */
    private static void pickFirst(Activity page) {
        Activity selector = Screens.follow();
        ((ListView) selector.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        shadowOf(page).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void aPickedPictureBecomesMyAvatar() throws Exception {
        byte[] image = Screens.picture("face.png", 0xcc6633);
        StringBuilder key = new StringBuilder();
        // The expected key is the lowercase hex SHA-1 of the picture, two digits per byte (0x0a
        // becomes "0a"). This gives 40 characters.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(image)) {
            key.append(String.format("%02x", b));
        }
        EditInfoActivity page = editor().get();
        Screens.click(page.findViewById(R.id.btn_edit_avatar));
        int request = shadowOf(page).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Both permissions are granted, and the result is handed to the page by hand.
        page.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first upload fails at the token step. The earlier handler is kept and put back in
        // finally, so the second pick and later tests see it.
        Backend.Endpoint token = Screens.backend().on("public/get_upload_token", p -> {
            throw new Backend.Failure("99999", "busy");
        });
        try {
            pickFirst(page);
            // When the progress fragment is gone, the failed attempt is over, and the avatar must
            // still be unset.
            Screens.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("progress") == null);
        } finally {
            Screens.backend().on("public/get_upload_token", token);
        }
        assertEquals(null, ann.avatar);
        Screens.click(page.findViewById(R.id.btn_edit_avatar));
        pickFirst(page);
        // A successful upload is stored under the backend's address plus the picture's hash.
        String url = Screens.backend().url() + "/" + key;
        Screens.waitFor(() -> url.equals(ann.avatar));
        assertEquals(url, EHAApplication.prefs.getString("avatar", ""));
        Screens.drawn(mine().getWindow().getDecorView(), R.id.img_mine_avatar);
    }

    @Test
    public void aPickedBirthdayAndANewNicknameAreSavedAndShownWhenTheEditorIsReopened() {
        MineActivity mine = mine();
        EditInfoActivity page = editor(mine).get();
        Screens.click(page.findViewById(R.id.btn_mine_data));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 4 is May and the row reads "1990/05/17".
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "1990/05/17".equals(item(page, R.id.btn_mine_data)));
        assertEquals("1990/05/17", new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(ann.birthday)));
        Screens.click(page.findViewById(R.id.btn_mine_name));
        Activity nick = Screens.follow();
        Screens.type(nick, R.id.et_nick_name, "Annie");
        Screens.click(nick.findViewById(R.id.txt_header_right));
        Screens.waitFor(nick::isFinishing);
        // Opened again from the same profile page. The helper again waits for the two tags before
        // clicking edit.
        EditInfoActivity again = editor(mine).get();
        assertEquals("Annie", item(again, R.id.btn_mine_name));
        assertEquals("1990/05/17", item(again, R.id.btn_mine_data));
    }

    @Test
    public void theSexSheetSavesTheChoice() {
        EditInfoActivity page = editor().get();
        Screens.click(page.findViewById(R.id.btn_mine_sex));
        Screens.click(page.findViewById(R.id.radBtn_sex_man));
        Screens.waitFor(() -> ann.gender == 1 && page.getString(R.string.text_male).equals(item(page, R.id.btn_mine_sex)));
        Screens.waitFor(() -> EHAApplication.prefs.getInt("sex", 0) == 1);
    }

    @Test
    public void aRegionPickedInTheDistrictPagesComesBackToTheEditor() {
        ActivityController<EditInfoActivity> controller = editor();
        EditInfoActivity page = controller.get();
        Screens.click(page.findViewById(R.id.btn_mine_city));
        Activity picker = Screens.follow();
        // The editor asks the picker for state 2.
        assertEquals(2, picker.getIntent().getIntExtra("key_state", -1));
        Screens.pass(300);
        tap((RecyclerView) picker.findViewById(R.id.tr_common_country_list), 0);
        Activity regions = Screens.follow();
        Screens.pass(300);
        Screens.waitFor(() -> ((RecyclerView) regions.findViewById(R.id.tr_dist_list)).getChildCount() == 3);
        tap((RecyclerView) regions.findViewById(R.id.tr_dist_list), 1);
        // The chosen region reaches the already open editor as a new intent, not as an activity
        // result.
        controller.newIntent(Screens.started());
        Screens.pass(10);
        assertEquals("中国  上海", item(page, R.id.btn_mine_city));
        // province_id is filled in by the server, so this waits for the save to finish.
        Screens.waitFor(() -> "上海".equals(ann.province) && ann.province_id > 0);
        assertEquals("中国", ann.country);
        assertEquals(336, ann.country_id);
        assertEquals("上海", EHAApplication.prefs.getString("province", ""));
    }
}
