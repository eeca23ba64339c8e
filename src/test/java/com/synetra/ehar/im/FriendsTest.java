package com.synetra.ehar.im;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.db.UserDao;
import com.synetra.ehar.im.entity.FriendApplyItemDo;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.friendpresenter.AddFriendPresenter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend search, request, detail and settings tests. Ann is friends with Bob only, so Cid starts
 * as a stranger to her.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private Backend.User ann;
    private Backend.User bob;
    private Backend.User cid;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    @Before
    public void logIn() {
        ann = ImHomeTest.newUser("Ann");
        bob = ImHomeTest.newUser("Bob");
        cid = ImHomeTest.newUser("Cid");
        Screens.backend().befriend(ann, bob);
        ImHomeTest.logIn(ann);
    }

    /**
     * The intent may be null for pages that need no extras.
     */
    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        Screens.pass(400);
        return activity;
    }

    private static RecyclerView list(Activity page, int id) {
        return (RecyclerView) page.findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // A finger down and up on the row, as the list's item click needs (apart from the last tap: no double tap).
    private static void tap(RecyclerView list, int index) {
        Screens.pass(400);
        View child = list.getChildAt(index);
        // Taps the middle of the row.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down time, so together they make one gesture 50 long.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.pass(10);
    }

    /** Taps into the search field, types a number and presses Enter. */
    private static void search(Activity page, String mobile) {
        EditText phone = (EditText) page.findViewById(R.id.edit_phone);
        phone.requestFocus();
        shadowOf(page).setCurrentFocus(phone);
        phone.setText(mobile);
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void waitForToast(final int id) {
        // Waits because the toast comes after the backend answers.
        Screens.waitFor(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent addPage(Backend.User user) {
        FriendItemDo friend = new FriendItemDo();
        friend.setUid(String.valueOf(user.uid));
        friend.setDisplay_name(user.display_name);
        // SearchFriendResultActivity reads the user from the "friend" extra, as the search row
        // passes it.
        return new Intent().putExtra("friend", friend);
    }

    private static Intent detail(Backend.User user) {
        return new Intent().putExtra("uid", String.valueOf(user.uid));
    }

    @Test
    public void aNumberFindsItsUserWhoseRowOpensTheAddPageOrAFriendsDetail() {
        Activity page = open(SearchFriendByPhoneActivity.class, null);
        assertEquals("添加好友", text(page, R.id.txt_header_title));
        // A number no user has, which gives the no-account toast.
        search(page, "13999999999");
        waitForToast(R.string.text_im_no_account_hint);

        search(page, cid.mobile);
        RecyclerView rows = list(page, R.id.trv_friend_list);
        Screens.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Cid", text(rows.getChildAt(0), R.id.txt_friend_name));
        // Clears any earlier start so the next started() returns the one the tap causes.
        Screens.started();
        tap(rows, 0);
        Intent add = Screens.started();
        assertEquals(SearchFriendResultActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Cid", ((FriendItemDo) add.getSerializableExtra("friend")).getDisplay_name());

        search(page, bob.mobile);
        // The same list is reused, so the test waits until its first row shows the new result.
        Screens.waitFor(() -> "Bob".equals(text(rows.getChildAt(0), R.id.txt_friend_name)));
        tap(rows, 0);
        Intent friend = Screens.started();
        assertEquals(FriendDtlResultActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(String.valueOf(bob.uid), friend.getStringExtra("uid"));
    }

    @Test
    public void aRequestAnnSendsIsAddedByCidAndBothAreFriends() {
        Activity page = open(SearchFriendByPhoneActivity.class, null);
        search(page, cid.mobile);
        Screens.waitFor(() -> list(page, R.id.trv_friend_list).getChildCount() == 1);
        Screens.started();
        tap(list(page, R.id.trv_friend_list), 0);
        Activity add = Screens.follow();
        Screens.pass(300);
        assertEquals("Cid", text(add, R.id.txt_friend_name));
        Screens.click(add.findViewById(R.id.btn_add_friend));
        waitForToast(R.string.text_im_request_reminding);
        // Once the request is sent, the page goes back to the IM home.
        assertEquals(IMActivity.class.getName(), Screens.started().getComponent().getClassName());

        // Ann logs out and Cid logs in on the same device.
        ImSession.getInstance().logout(false, null);
        ImHomeTest.logIn(cid);
        Activity requests = open(ApplyContactListActivity.class, null);
        RecyclerView rows = list(requests, R.id.trv_apply_friend_list);
        Screens.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("Ann", text(row, R.id.tv_name));
        // The answered label stays hidden until the request is answered.
        assertFalse(row.findViewById(R.id.tv_added).isShown());
        Screens.started();
        Screens.click(row.findViewById(R.id.btn_add));
        Screens.waitFor(() -> row.findViewById(R.id.tv_added).isShown());
        assertFalse(row.findViewById(R.id.btn_add).isShown());
        assertEquals("Ann", ImSession.getInstance().getContactList().get(ann.chat_id).getNick());
        // The accepted friend's nickname is stored in both the session and the local database.
        assertEquals("Ann", new UserDao(requests).getContactList().get(ann.chat_id).getNick());
        Activity annsDetail = Screens.follow();
        Screens.waitFor(() -> "Ann".equals(text(annsDetail, R.id.txt_friend_name)));
        // Accepting opens Ann's detail, whose button now offers to send a message because they are
        // friends.
        assertEquals(string(R.string.text_im_send_message), text(annsDetail, R.id.btn_send_msg));

        ImSession.getInstance().logout(false, null);
        ImHomeTest.logIn(ann);
        assertEquals("Cid", ImSession.getInstance().getContactList().get(cid.chat_id).getNick());
    }

    @Test
    public void theRequestsToMeAreListedAndClearClearsThemAll() {
        Backend.User dan = ImHomeTest.newUser("Dan");
        Screens.backend().requestFriend(cid, ann);
        Screens.backend().requestFriend(dan, ann);
        Activity requests = open(ApplyContactListActivity.class, null);
        assertEquals("清空", text(requests, R.id.txt_header_right));
        RecyclerView rows = list(requests, R.id.trv_apply_friend_list);
        Screens.waitFor(() -> rows.getChildCount() == 2);
        // The newest request comes first: Dan asked after Cid.
        assertEquals("Dan", text(rows.getChildAt(0), R.id.tv_name));

        Screens.click(requests.findViewById(R.id.txt_header_right));
        Screens.waitFor(() -> rows.getChildCount() == 0);
        Screens.backend().requestFriend(ImHomeTest.newUser("Eve"), ann);
        // Cleared requests do not come back when the page is reopened; only Eve's newer one is
        // listed.
        RecyclerView again = list(open(ApplyContactListActivity.class, null), R.id.trv_apply_friend_list);
        Screens.waitFor(() -> again.getChildCount() == 1);
        assertEquals("Eve", text(again.getChildAt(0), R.id.tv_name));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachRequestKeepsItsOwnLabelAsTheListScrolls() {
        // Thirteen requests in all, more than fit on screen, so rows are reused while scrolling.
        for (int i = 0; i < 12; i++) {
            Screens.backend().requestFriend(ImHomeTest.newUser("Fan" + i), ann);
        }
        Screens.backend().requestFriend(cid, ann);
        // on another device Ann refused Cid's request, the newest, and added the others
        List<FriendApplyItemDo>[] applies = new List[1];
        new AddFriendPresenter((data, requestCode) -> applies[0] = (List<FriendApplyItemDo>) data)
                .loadFriendApplies(new HashMap<>(), 6);
        Screens.waitFor(() -> applies[0] != null);
        int[] answered = {0};
        AddFriendPresenter answer = new AddFriendPresenter((data, requestCode) -> answered[0]++);
        // The first item is the newest request, Cid's, which is the one refused.
        answer.rejectFriendApply(Collections.singletonMap("id", applies[0].get(0).getId()), 0);
        for (FriendApplyItemDo apply : applies[0].subList(1, applies[0].size())) {
            answer.agreeFriendApply(Collections.singletonMap("id", apply.getId()), 5);
        }
        // One refusal and twelve agreements: the wait ends when all thirteen have called back.
        Screens.waitFor(() -> answered[0] == applies[0].size());

        RecyclerView rows = list(open(ApplyContactListActivity.class, null), R.id.trv_apply_friend_list);
        Screens.waitFor(() -> rows.getChildCount() > 0);
        // The refused request shows its own label rather than the added text.
        assertEquals("拒绝", text(rows.getChildAt(0), R.id.tv_added));
        for (int step = 0; step < 12; step++) {
            // Each step scrolls by one row height, twelve rows in all.
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
            Screens.pass(50);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Every row but Cid's must show the added text, even after its view has been
                // reused.
                if (!"Cid".equals(text(row, R.id.tv_name))) {
                    assertEquals(string(R.string.text_im_added), text(row, R.id.tv_added));
                }
            }
        }
    }

    @Test
    public void aFriendsDetailShowsTheProfileAndOpensChatFootprintsAndMore() {
        bob.introduction = "Loves maps";
        bob.country = "中国";
        bob.province = "北京";
        bob.tags = "hiking,food";
        Activity page = open(FriendDtlResultActivity.class, detail(bob));
        Screens.waitFor(() -> "Bob".equals(text(page, R.id.txt_friend_name)));
        assertEquals("Loves maps", text(page, R.id.txt_mine_content_mood));
        // Country and province are joined by two spaces.
        assertEquals("中国  北京", text(page, R.id.txt_mine_content_city));
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.flow_tag_list);
        // The comma-separated tags become one view each, in their given order.
        assertEquals(2, tags.getChildCount());
        assertEquals("food", ((TextView) tags.getChildAt(1)).getText().toString());

        Screens.started();
        Screens.click(page.findViewById(R.id.btn_send_msg));
        Intent chat = Screens.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.chat_id, chat.getStringExtra("userId"));
        Screens.click(page.findViewById(R.id.btn_foot_print));
        Intent footprints = Screens.started();
        assertEquals("com.synetra.ehar.footprint.MineFootPrintActivity", footprints.getComponent().getClassName());
        assertEquals(String.valueOf(bob.uid), footprints.getStringExtra("uid"));
        assertEquals("other", footprints.getStringExtra("key_action"));
        assertEquals("Bob", footprints.getStringExtra("display_name"));
        Screens.click(page.findViewById(R.id.txt_header_right));
        assertEquals(ImSettingActivity.class.getName(), Screens.started().getComponent().getClassName());

        Activity mine = open(FriendDtlResultActivity.class, detail(ann));
        Screens.waitFor(() -> "Ann".equals(text(mine, R.id.txt_friend_name)));
        // On the user's own detail page there is no send-message button.
        assertFalse(mine.findViewById(R.id.btn_send_msg).isShown());

        Activity stranger = open(FriendDtlResultActivity.class, detail(cid));
        Screens.waitFor(() -> "Cid".equals(text(stranger, R.id.txt_friend_name)));
        // For a stranger the same button offers to add them.
        assertEquals("添加", text(stranger, R.id.btn_send_msg));
        Screens.started();
        Screens.click(stranger.findViewById(R.id.btn_send_msg));
        final Intent[] home = {null};
        // The jump home comes only after the request is sent, so the started intent is caught
        // inside the wait.
        Screens.waitFor(() -> (home[0] = Screens.started()) != null);
        assertEquals(IMActivity.class.getName(), home[0].getComponent().getClassName());
    }

    @Test
    public void theImSettingsPageOpens() {
        Activity page = open(ImSettingActivity.class, null);
        assertEquals("设置", text(page, R.id.txt_header_title));
        assertTrue(page.findViewById(R.id.cb_black_list).isShown());
    }

    @Test
    public void requestsAgainToFriendsToTheBlacklistedOrFromAClearedListAreRefused() {
        Activity add = open(SearchFriendResultActivity.class, addPage(bob));
        Screens.click(add.findViewById(R.id.btn_add_friend));
        // A request to someone who is already a friend shows this toast and also the
        // request-failure toast.
        waitForToast(R.string.text_has_become_a_friend);
        assertTrue(ShadowToast.showedToast(string(R.string.Request_add_buddy_failure)));

        Screens.click(open(SearchFriendResultActivity.class, addPage(cid)).findViewById(R.id.btn_add_friend));
        waitForToast(R.string.text_im_request_reminding);
        Screens.click(open(SearchFriendResultActivity.class, addPage(cid)).findViewById(R.id.btn_add_friend));
        // A second request to the same user is refused as already submitted.
        waitForToast(R.string.text_have_been_submitted_application);

        Backend.User dan = ImHomeTest.newUser("Dan");
        final boolean[] done = {false};
        new AddFriendPresenter((data, requestCode) -> done[0] = true)
                .addToBlacklist(Collections.singletonMap("fuid", String.valueOf(dan.uid)), 20);
        Screens.waitFor(() -> done[0]);
        // Dan was blacklisted just before, so the request to him is refused.
        Screens.click(open(SearchFriendResultActivity.class, addPage(dan)).findViewById(R.id.btn_add_friend));
        waitForToast(R.string.text_has_joined_blacklist);

        Screens.backend().requestFriend(cid, ann);
        Activity requests = open(ApplyContactListActivity.class, null);
        RecyclerView rows = list(requests, R.id.trv_apply_friend_list);
        Screens.waitFor(() -> rows.getChildCount() == 1);
        // A second copy of the page acts as another device. Clearing there leaves the first page
        // showing a request that no longer exists.
        Activity otherDevice = open(ApplyContactListActivity.class, null);
        Screens.waitFor(() -> list(otherDevice, R.id.trv_apply_friend_list).getChildCount() == 1);
        Screens.click(otherDevice.findViewById(R.id.txt_header_right));
        Screens.waitFor(() -> list(otherDevice, R.id.trv_apply_friend_list).getChildCount() == 0);
        Screens.click(rows.getChildAt(0).findViewById(R.id.btn_add));
        waitForToast(R.string.text_does_not_add_you_as_a_friend);
        // Agreeing to that cleared request is refused, and Cid is not added as a contact.
        assertNull(ImSession.getInstance().getContactList().get(cid.chat_id));
    }
}
