package com.synetra.ehar.team;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.base.util.date.DateUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.FriendDtlResultActivity;
import com.synetra.ehar.im.IMActivity;
import com.synetra.ehar.im.OldTeamListActivity;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.view.clock.WheelView;
import com.synetra.ehar.view.icon.NineGridImageView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourTest {

    private static final long DATE = 1500000000000L;
    /**
     * Numbers start with 1378000, so they never match TeamTest's 1377000 range.
     */
    private static int accounts;

    private Backend.User ann;
    private Backend.User bob;
    private Backend.Tour tour;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /** Ann guides the current tour West Lake, Bob is on it. */
    @Before
    public void startTour() {
        ann = newUser("Ann");
        bob = newUser("Bob");
        tour = Screens.backend().addTour(ann, "West Lake", DATE);
        Screens.backend().join(tour, bob);
        tour.status = "2";
    }

    private static Backend.User newUser(String name) {
        return Screens.backend().addUser("86", "1378000" + (1000 + accounts++), "secret1", name);
    }

    /** Logs the guide in, and opens the current tour from the team tab once it has cached his tours. */
    private TeamFinalActivity openTour() {
        Screens.click(Screens.logIn(ann).findViewById(R.id.home_tab_team));
        Activity team = Screens.follow();
        Screens.waitFor(() -> !EHAApplication.prefs.getBoolean("isNeedLoadTourGroupList", true));
        Screens.click(team.findViewById(R.id.btn_current_Team));
        TeamFinalActivity page = (TeamFinalActivity) Screens.follow();
        // The count equals the members map once the page has loaded them; for Ann and Bob that is
        // "2".
        Screens.waitFor(() -> text(page, R.id.txt_team_count).equals(String.valueOf(tour.members.size())));
        Screens.pass(100);
        return page;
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

    private static RecyclerView list(Activity page, int id) {
        return (RecyclerView) page.findViewById(id);
    }

    /** The list's row showing this text in the view id. */
    private static View row(RecyclerView list, int id, String text) {
        // Only rows laid out on screen are searched. A row scrolled out of view fails the
        // assertion.
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(id);
            if (label != null && text.equals(((TextView) label).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    // A finger down and up on the row, as the list's item click needs.
    private static void tap(RecyclerView list, View child) {
        // The coordinates are in the list's own space, at the centre of the row.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after down, so it reads as a tap. The 400 ms pass lets the
        // click handler run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.pass(400);
    }

    /** A finger moving down from the top of the view far enough to refresh, then lifted. */
    private static void pull(View frame) {
        // Down at y 5, then moves every 20 px from 25 to 305, then up at 305: a 300 px pull. Each
        // event is timed y ms after down, and the up at 400 ms.
        float x = frame.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 305; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, 305, 0));
    }

    /** A finger dragging the wheel up by the given number of rows. */
    private static void spin(WheelView wheel, int rows) {
        // A wheel row is taken as 40 dp. At density 2 that is 80 px, so spin(wheel, 1) drags up 80
        // px.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - rows * row, 0));
    }

    /** The list's last row, scrolled into view. */
    private static View footer(RecyclerView list) {
        // Scrolls to the last adapter position. The last child on screen is then that row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.pass(100);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /**
     * Depth first, the view itself included. Returns the first match, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the tour page's "more" menu and taps an item. */
    private static void choose(TeamFinalActivity page, int item) {
        Screens.click(page.findViewById(R.id.txt_header_right));
        Screens.pass(400);
        // The first ListView under the page's window is taken as the menu. Items used by the
        // tests: 0 alarm, 1 add member, 2 re-add contacts.
        ListView menu = find(page.getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getChildAt(item), item, item);
        Screens.pass(400);
    }

    private static Activity open(Intent intent) {
        assertNotNull("the app started no activity", intent);
        try {
            // The page is built with the app's own intent so its extras reach it. A class that is
            // not an Activity makes asSubclass throw.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity page = Robolectric.buildActivity(type, intent).setup().get();
            Screens.pass(400);
            return page;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theCurrentTourShowsItsInfoAndAGridOfMembersWhereAnotherMemberOpensHisDetail() {
        TeamFinalActivity page = openTour();
        assertEquals("Ann", text(page, R.id.txt_mine_name));
        assertEquals(ann.mobile, text(page, R.id.txt_mine_account));
        assertEquals("West Lake", text(page, R.id.txt_star_addr));
        assertEquals(DateUtil.formatDate(new Date(DATE)), text(page, R.id.txt_star_date));
        RecyclerView grid = list(page, R.id.tr_group_member_list);
        // Two members give four items: a full-width header holding layout_new_apply, Ann, Bob, and
        // a footer holding btn_end_tour.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotNull(grid.getChildAt(0).findViewById(R.id.layout_new_apply));
        // A member cell spans one of four columns while the header spans the whole width, within 2
        // px.
        assertEquals(grid.getWidth() / 4, grid.getChildAt(1).getWidth(), 2);
        assertEquals(grid.getWidth(), grid.getChildAt(0).getWidth(), 2);
        assertNotNull(footer(grid).findViewById(R.id.btn_end_tour));

        tap(grid, row(grid, R.id.txt_member_nick_name, "Ann"));
        // Tapping the guide's own cell may start only intents without a component. All pending
        // ones are drained here.
        for (Intent started = Screens.started(); started != null; started = Screens.started()) {
            assertNull(started.getComponent());
        }
        tap(grid, row(grid, R.id.txt_member_nick_name, "Bob"));
        Intent detail = Screens.started();
        assertEquals(FriendDtlResultActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(bob.uid), detail.getStringExtra("uid"));
    }

    @Test
    public void theQrCodePageShowsTheTourCodeWithAtMostNineMemberAvatars() {
        // Nine mates plus Ann and Bob send 11 avatars in the extra. The grid on the QR page shows
        // only nine.
        for (int i = 0; i < 9; i++) {
            tour.members.put(newUser("Mate" + i).uid, "2");
        }
        TeamFinalActivity page = openTour();
        Screens.click(page.findViewById(R.id.layout_group_rq_code));
        Intent intent = Screens.started();
        assertEquals(tour.qrcode, intent.getStringExtra("key_rq_code"));
        assertEquals(11, intent.getStringArrayListExtra("key_group_avatar").size());
        Activity code = open(intent);
        assertEquals(CurrentTeamRQCodeActivity.class, code.getClass());
        assertEquals(string(R.string.text_group_qr_code), text(code, R.id.txt_header_title));
        assertEquals(9, ((NineGridImageView) code.findViewById(R.id.img_group_avatar)).getChildCount());
        Screens.drawn(code.getWindow().getDecorView(), R.id.img_rqcode);
    }

    @Test
    public void approvingAnApplicationAddsTheApplicantAndTheBadgeCountsTheOthers() {
        Backend.User cid = newUser("Cid");
        Backend.User dan = newUser("Dan");
        Screens.backend().applyTo(tour, cid, "Cid from Hangzhou");
        Screens.backend().applyTo(tour, dan, "Dan from Suzhou");
        TeamFinalActivity page = openTour();
        TextView badge = (TextView) page.findViewById(R.id.txt_untreated_count);
        // The badge stays hidden at first, although two applications are waiting.
        assertEquals(View.GONE, badge.getVisibility());

        Screens.click(page.findViewById(R.id.layout_new_apply));
        Activity applies = open(Screens.started());
        assertEquals(GroupMemberApplyListActivity.class, applies.getClass());
        RecyclerView rows = list(applies, R.id.trv_apply_group_member_list);
        Screens.waitFor(() -> rows.getChildCount() == 2);
        View cidRow = row(rows, R.id.tv_name, "Cid");
        assertEquals("Cid from Hangzhou", text(cidRow, R.id.tv_reason));
        Screens.click(cidRow.findViewById(R.id.btn_add));

        Screens.waitFor(applies::isFinishing);
        assertEquals(string(R.string.text_added_touring_group), ShadowToast.getTextOfLatestToast());
        assertEquals("2", tour.members.get(cid.uid));
        // Applications keep the order they were made: Cid's becomes "2", and Dan's stays "1".
        assertEquals("2", tour.applies.get(0).status);
        assertEquals("1", tour.applies.get(1).status);
        Screens.waitFor(() -> "3".equals(text(page, R.id.txt_team_count)));
        Screens.pass(100);
        row(list(page, R.id.tr_group_member_list), R.id.txt_member_nick_name, "Cid");
        // After one approval the badge counts the one application still unanswered.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        Screens.click(page.findViewById(R.id.layout_new_apply));
        Activity again = open(Screens.started());
        RecyclerView answered = list(again, R.id.trv_apply_group_member_list);
        Screens.waitFor(() -> answered.getChildCount() == 2);
        assertEquals(View.VISIBLE, row(answered, R.id.tv_name, "Cid").findViewById(R.id.tv_added).getVisibility());
        assertEquals(View.GONE, row(answered, R.id.tv_name, "Cid").findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.VISIBLE, row(answered, R.id.tv_name, "Dan").findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void rowsScrolledToInLongListsOfApplicationsAndMembersShowTheirOwnAnswerAndIntroduction() {
        // Eight members with avatar and introduction, eight approved applicants and eight refused
        // ones. This fills both lists beyond the screen, so scrolled-to rows come from recycled
        // views.
        for (int i = 0; i < 8; i++) {
            Backend.User mate = newUser("Mate" + i);
            mate.avatar = Screens.backend().url() + "/avatar/" + mate.uid;
            mate.introduction = "Hiker " + i;
            Screens.backend().join(tour, mate);
        }
        for (int i = 0; i < 8; i++) {
            Backend.User joined = newUser("Joined" + i);
            Screens.backend().applyTo(tour, joined, "").status = "2";
            Screens.backend().join(tour, joined);
        }
        for (int i = 0; i < 8; i++) {
            Screens.backend().applyTo(tour, newUser("Refused" + i), "").status = "3";
        }
        TeamFinalActivity page = openTour();
        Screens.click(page.findViewById(R.id.layout_new_apply));
        RecyclerView applies = list(open(Screens.started()), R.id.trv_apply_group_member_list);
        Screens.waitFor(() -> applies.getChildCount() > 0);
        // After the scroll, every row on screen must show its own state, not one left over from a
        // reused view.
        applies.scrollBy(0, 5000);
        Screens.pass(100);
        for (int i = 0; i < applies.getChildCount(); i++) {
            String name = text(applies.getChildAt(i), R.id.tv_name);
            // Approved applicants show text_im_added and refused ones show "拒绝".
            assertEquals(name, name.startsWith("Joined") ? string(R.string.text_im_added) : "拒绝", text(applies.getChildAt(i), R.id.tv_added));
        }
        RecyclerView members = list(open(new Intent(page, GroupMemberListActivity.class).putExtra("id", tour.id + "")), R.id.trv_group_member_list);
        Screens.waitFor(() -> members.getChildCount() > 0);
        members.scrollBy(0, 5000);
        Screens.pass(100);
        for (int i = 0; i < members.getChildCount(); i++) {
            String name = text(members.getChildAt(i), R.id.tv_name);
            // "Mate3" must show "Hiker 3"; members without an introduction show an empty reason.
            assertEquals(name, name.startsWith("Mate") ? name.replace("Mate", "Hiker ") : "", text(members.getChildAt(i), R.id.tv_reason));
        }
    }

    @Test
    public void anAlarmSetForALaterTimeTodayIsSentAsACountdownWhileNowIsRefused() {
        // The offset is ten hours minus the time since UTC midnight: at 15:30 UTC it is 36000000 -
        // 55800000 = -19800000 ms, putting local time at 10:00. The default zone is JVM-wide, so
        // it is restored in finally.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is ten in the morning now, so that a later hour exists today
        TimeZone.setDefault(new SimpleTimeZone((int) (36000000L - System.currentTimeMillis() % 86400000L), "ten"));
        try {
            setAnAlarm();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void setAnAlarm() {
        TeamFinalActivity page = openTour();
        choose(page, 0);
        Activity alarm = open(Screens.started());
        assertEquals(AlarmClockActivity.class, alarm.getClass());
        assertEquals(string(R.string.text_alarm), text(alarm, R.id.txt_header_title));

        // With the wheel still on the current time, setting is refused with text_alarm_tip and
        // nothing is sent.
        Screens.click(alarm.findViewById(R.id.btn_set_clock));
        assertEquals(string(R.string.text_alarm_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(tour.clocks.isEmpty());

        // Dragging one row up moves the hour one later than now.
        spin((WheelView) alarm.findViewById(R.id.wheel_hour_view), 1);
        Screens.type(alarm, R.id.edit_remind_content, "Back to the bus");
        Screens.click(alarm.findViewById(R.id.btn_set_clock));
        Screens.waitFor(alarm::isFinishing);
        assertEquals(string(R.string.text_success_set_alarm_clock), ShadowToast.getTextOfLatestToast());
        assertEquals("Back to the bus", tour.clocks.get(0).get("content"));
        long countdown = Long.parseLong(tour.clocks.get(0).get("countdown"));
        // 3600000 is one hour and 3540000 is 59 minutes; both are accepted.
        assertTrue(String.valueOf(countdown), countdown == 3600000 || countdown == 3540000);
    }

    @Test
    public void theGuideFindsAUserByPhoneAndPutsHimOnTheTour() {
        Backend.User cid = newUser("Cid");
        TeamFinalActivity page = openTour();
        choose(page, 1);
        Intent intent = Screens.started();
        assertEquals(tour.id + "", intent.getStringExtra("id"));
        Activity search = open(intent);
        assertEquals(SearchTeamMemberActivity.class, search.getClass());
        EditText phone = (EditText) search.findViewById(R.id.edit_phone);
        phone.requestFocus();
        // The shadow's focus is set too, so the page finds the field focused when Enter arrives.
        shadowOf(search).setCurrentFocus(phone);
        phone.setText(cid.mobile);
        // An Enter key down and up on the phone field runs the search.
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView users = list(search, R.id.trv_friend_list);
        Screens.waitFor(() -> users.getChildCount() == 1);
        tap(users, users.getChildAt(0));

        Activity add = open(Screens.started());
        assertEquals(AddTeamMemberActivity.class, add.getClass());
        assertEquals("Cid", text(add, R.id.txt_friend_name));
        Screens.click(add.findViewById(R.id.btn_add_friend));
        Screens.waitFor(add::isFinishing);
        assertEquals("成功纳入当前团!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", tour.members.get(cid.uid));
        Screens.waitFor(() -> "3".equals(text(page, R.id.txt_team_count)));
    }

    @Test
    public void reAddingTheTourContactsPutsItsMembersBackAmongMyTourMatesAndSaysSo() {
        // Ann starts with membership "1". Re-adding the contacts must turn it back to "2".
        tour.members.put(ann.uid, "1");
        TeamFinalActivity page = openTour();
        choose(page, 2);
        Screens.waitFor(() -> "2".equals(tour.members.get(ann.uid)));
        Screens.pass(400);
        View root = page.getWindow().getDecorView();
        assertEquals(string(R.string.text_touring_group_member_added_contact_reminding), text(root, R.id.txt_remind));
        Screens.click(root.findViewById(R.id.btn_true));
        Screens.pass(500);
        // Confirming dismisses the reminder, so txt_remind is gone from the window.
        assertNull(root.findViewById(R.id.txt_remind));
    }

    @Test
    public void aNoticeIsPostedToTheTourGroupChatAndALocationHandedInIsSentThere() {
        TeamFinalActivity page = openTour();
        Screens.click(page.findViewById(R.id.btn_submit_team));
        Intent intent = Screens.started();
        Activity notice = open(intent);
        assertEquals(NoticeActivity.class, notice.getClass());
        assertEquals(string(R.string.text_notice), text(notice, R.id.txt_header_title));
        ((EditText) notice.findViewById(R.id.et_sendmessage)).setText("Bus leaves at 8");
        Screens.click(notice.findViewById(R.id.btn_send));
        // The notice goes to the conversation keyed by tour.open_id, as a group chat.
        EMConversation group = EMClient.getInstance().chatManager().getConversation(tour.open_id);
        assertEquals(EMConversation.EMConversationType.GroupChat, group.getType());
        assertEquals(EMMessage.ChatType.GroupChat, group.getLastMessage().getChatType());
        assertEquals("Bus leaves at 8", ((EMTextMessageBody) group.getLastMessage().getBody()).getMessage());
        notice.onBackPressed();
        assertTrue(notice.isFinishing());

        JFWLoaction here = new JFWLoaction();
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        here.setAddress("Broken Bridge");
        // A copy of the first intent with action "location" hands in a location. The second pass
        // gives the send time to finish.
        open(new Intent(intent).putExtra("action", "location").putExtra("location", here));
        Screens.pass(1000);
        EMLocationMessageBody sent = (EMLocationMessageBody) group.getLastMessage().getBody();
        assertEquals(EMMessage.ChatType.GroupChat, group.getLastMessage().getChatType());
        assertEquals(30.25, sent.getLatitude(), 0);
        assertEquals("Broken Bridge", sent.getAddress());

        // Bob's login sees both messages unread, the oldest first.
        Screens.logIn(bob);
        EMConversation notices = EMClient.getInstance().chatManager().getConversation(tour.open_id);
        assertEquals(2, notices.getUnreadMsgCount());
        assertEquals("Bus leaves at 8", ((EMTextMessageBody) notices.getAllMessages().get(0).getBody()).getMessage());
    }

    @Test
    public void endingTheTourQuitsItKeepsItEndedInTheCacheAndLeavesTheTeamTabWithoutACurrentTour() {
        TeamFinalActivity page = openTour();
        RecyclerView grid = list(page, R.id.tr_group_member_list);
        Screens.click(footer(grid).findViewById(R.id.btn_end_tour));
        View root = page.getWindow().getDecorView();
        assertEquals(string(R.string.text_end_tour_reminding), text(root, R.id.txt_remind));
        Screens.click(root.findViewById(R.id.btn_true));
        Screens.waitFor(() -> "3".equals(tour.status));
        Screens.waitFor(() -> ("已退出" + tour.name).equals(ShadowToast.getTextOfLatestToast()));
        Intent im = Screens.started();
        assertEquals(IMActivity.class.getName(), im.getComponent().getClassName());
        TeamDao cache = new TeamDao(page);
        // Ending moves the tour from "2" to "3" in the cache.
        assertTrue(cache.queryTeams("2").isEmpty());
        assertEquals("West Lake", cache.queryTeams("3").get(0).getName());

        Screens.click(open(im).findViewById(R.id.home_tab_team));
        Activity team = open(Screens.started());
        Screens.click(team.findViewById(R.id.btn_current_Team));
        assertEquals(EmptyTeamActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void oldTourMatesListTheToursIJoinedWithTheirMembersAndATourCanBeRemoved() {
        Screens.logIn(bob);
        Activity tours = Robolectric.buildActivity(OldTeamListActivity.class).setup().get();
        Screens.pass(400);
        assertEquals(string(R.string.text_im_tour_mates), text(tours, R.id.txt_header_title));
        RecyclerView rows = list(tours, R.id.tr_team_list);
        // Pulling refreshes the list. Two rows appear, and the tour is the second.
        pull(tours.findViewById(R.id.ptr_material_style_ptr_frame));
        Screens.waitFor(() -> rows.getChildCount() == 2);
        Screens.pass(100);
        String content = text(rows.getChildAt(1), R.id.txt_content);
        assertTrue(content, content.contains("Ann") && content.contains("West Lake") && content.contains(DateUtil.formatDate(new Date(DATE))));

        Screens.click(rows.getChildAt(1).findViewById(R.id.txt_check));
        // Started for a result: the members page returns RESULT_OK after the removal below.
        Intent request = shadowOf(tours).getNextStartedActivityForResult().intent;
        assertEquals(tour.id + "", request.getStringExtra("id"));
        Activity members = open(request);
        assertEquals(GroupMemberListActivity.class, members.getClass());
        RecyclerView mates = list(members, R.id.trv_group_member_list);
        pull(members.findViewById(R.id.ptr_material_style_ptr_frame));
        Screens.waitFor(() -> mates.getChildCount() == 2);
        Screens.pass(100);
        tap(mates, row(mates, R.id.tv_name, "Ann"));
        assertEquals(String.valueOf(ann.uid), Screens.started().getStringExtra("uid"));

        Screens.click(members.findViewById(R.id.txt_header_right));
        DialogFragment confirm = (DialogFragment) ((AppCompatActivity) members).getSupportFragmentManager().findFragmentByTag("confirm");
        assertEquals(string(R.string.text_delete_old_tour_mate_list_hint), text(confirm.getDialog().findViewById(R.id.txt_remind), R.id.txt_remind));
        confirm.getDialog().findViewById(R.id.btn_true).performClick();
        Screens.waitFor(members::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        // Removing sets Bob's membership back to "1" and leaves him in the map. The refreshed list
        // then drops the tour.
        assertEquals("1", tour.members.get(bob.uid));
        pull(tours.findViewById(R.id.ptr_material_style_ptr_frame));
        Screens.waitFor(() -> rows.getChildCount() == 1);
    }
}
