package com.synetra.ehar.footprint;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.FriendDtlResultActivity;
import com.synetra.ehar.im.IMActivity;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.map.LocationMapActivity;
import com.synetra.ehar.other.BigImageContainerActivity;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric tests of the footprint tab and a post's detail against the test backend. The tall
 * screen keeps many rows laid out, since every check reads rows through getChildAt, which sees
 * only laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FootprintTest {

    /**
     * Static, so it keeps counting across tests while the backend's users stay registered; each
     * new user gets an unused mobile number.
     */
    private static int accounts;

    private Backend.User ann;
    private Backend.User bob;
    private String pic;

    /**
     * Screens.backend() is reached once for the class, before any test's setup runs.
     */
    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /**
     * Each test starts with a fresh Glide, no posts left by earlier tests, two new users, and five
     * pictures served under pic/.
     */
    @Before
    public void users() {
        Screens.freshGlide();
        Screens.backend().clearPosts();
        ann = newUser("Ann");
        bob = newUser("Bob");
        pic = Screens.backend().url() + "/pic/";
        // Each name is stored as pic/<name>.jpg, so the tests can refer to it as pic + "tea.jpg"
        // and so on. All five share one colour.
        for (String name : new String[]{"tea", "one", "a", "b", "c"}) {
            Screens.backend().store("pic/" + name + ".jpg", Screens.picture(name + ".png", 0x66aa33));
        }
    }

    /**
     * The number is "1367000" followed by 1000 plus the counter, for example counter 0 gives
     * "13670001000" and 1 gives "13670001001". The counter is post-incremented, so no two users
     * share a number.
     */
    private static Backend.User newUser(String name) {
        return Screens.backend().addUser("86", "1367000" + (1000 + accounts++), "secret1", name);
    }

    /**
     * The default of true means a flag not yet written still counts as loading, so the wait ends
     * only once contacts have loaded.
     */
    private static IMActivity logIn(Backend.User user) {
        IMActivity home = Screens.logIn(user);
        Screens.waitFor(() -> !EHAApplication.prefs.getBoolean("isNeedLoadContactList", true));
        return home;
    }

    /** Logs Ann in and opens the footprint tab once it shows this many posts. */
    private FootPrintActivity openTab(int posts) {
        Screens.click(logIn(ann).findViewById(R.id.home_tab_foot));
        // Follows the intent the tab click started.
        FootPrintActivity page = (FootPrintActivity) Screens.follow();
        Screens.pass(300);
        // getItemCount counts posts only. The banner sits at child 0, so post n is at child n + 1.
        Screens.waitFor(() -> list(page).getItemCount() == posts);
        // Gives the rows time to bind after the count is reached.
        Screens.pass(100);
        return page;
    }

    /** Taps the post's row on the tab and opens its detail once it shows this many comments. */
    private static FootprintDtlActivity openPost(FootPrintActivity tab, String text, int comments) {
        // Drops intents started earlier, such as one from the comment box, so follow() opens the
        // intent from this row's click.
        drain();
        Screens.click(row(list(tab), R.id.txt_footprint_content, text));
        FootprintDtlActivity page = (FootprintDtlActivity) Screens.follow();
        Screens.pass(300);
        // As on the tab, the count covers comments only and excludes the header at child 0.
        Screens.waitFor(() -> comments(page).getItemCount() == comments);
        Screens.pass(100);
        return page;
    }

    private static TRecyclerView list(FootPrintActivity page) {
        return (TRecyclerView) page.findViewById(R.id.tr_foot_list);
    }

    private static TRecyclerView comments(FootprintDtlActivity page) {
        return (TRecyclerView) page.findViewById(R.id.tr_foot_comment_list);
    }

    /** The detail's header: the post above its comments. */
    private static View header(FootprintDtlActivity page) {
        // Child 0 is always the header, even with no comments. The first comment is child 1.
        return comments(page).getChildAt(0);
    }

    /** The list's row showing this text in the view id, or null. */
    private static View find(TRecyclerView list, int id, String text) {
        // Looks at laid-out children only, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(id);
            // The label is null on children without that view, such as the banner or the header.
            if (label != null && text.equals(((TextView) label).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Fails with the missing text instead of a NullPointerException further on.
     */
    private static View row(TRecyclerView list, int id, String text) {
        View row = find(list, id, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        return row;
    }

    private static boolean shows(TRecyclerView list, int id, String text) {
        return find(list, id, text) != null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean checked(View parent, int id) {
        return ((CheckBox) parent.findViewById(id)).isChecked();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The body is empty because the condition does the draining. The loop ends once
     * Screens.started() returns null.
     */
    private static void drain() {
        while (Screens.started() != null) {
        }
    }

    private static void send(FootprintDtlActivity page, String text) {
        Screens.type(page, R.id.edit_content, text);
        Screens.click(page.findViewById(R.id.btn_reply));
    }

    // A finger down and up on a list's child, as its item click needs.
    private static void tap(TRecyclerView list, View child) {
        // getLeft and getTop are relative to the list, which is the coordinate space the list's
        // touch events use.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point and same down time, 50 ms later, so the list reads a tap and not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the posted click run.
        Screens.pass(10);
    }

    // A finger pulling the list down from its top and letting go.
    private static void pull(View frame) {
        long now = SystemClock.uptimeMillis();
        // Presses near the top, drags down 400 px in two moves, and releases at the end point. The
        // pull must be deep enough to trigger the refresh.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 420, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 420, 0));
        Screens.pass(10);
    }

    @Test
    public void theTabShowsTheBannerAndEveryonesPostsNewestFirst() {
        // Bob's post is added first. Newest first puts Ann's post at child 1 and Bob's at child 2.
        Screens.backend().addPost(bob, "Lake view");
        Screens.backend().addPost(ann, "Tea house", pic + "tea.jpg");
        FootPrintActivity page = openTab(2);
        assertEquals(string(R.string.home_tab_foot), text(page.getWindow().getDecorView(), R.id.txt_header_title));
        TRecyclerView list = list(page);
        // Child 0 is the banner.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable());
        Screens.drawn(list.getChildAt(1), R.id.img);
        assertEquals("Tea house", text(list.getChildAt(1), R.id.txt_footprint_content));
        assertEquals("Ann", text(list.getChildAt(1), R.id.txt_friend_name));
        assertEquals("Lake view", text(list.getChildAt(2), R.id.txt_footprint_content));
        assertEquals("Bob", text(list.getChildAt(2), R.id.txt_friend_name));
    }

    @Test
    public void pullingReloadsTheFirstPageAndScrollingToTheEndAppendsTheNext() {
        // 25 posts: the first page holds 20, and scrolling to the end loads the remaining 5.
        for (int i = 0; i < 25; i++) {
            Screens.backend().addPost(bob, "post " + i);
        }
        FootPrintActivity page = openTab(20);
        TRecyclerView list = list(page);
        // Newest first, so the last post added heads the list.
        assertEquals("post 24", text(list.getChildAt(1), R.id.txt_footprint_content));
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getItemCount() == 25);

        // Added after the first load, so only a reload can show it.
        Screens.backend().addPost(bob, "post 25");
        list.scrollToPosition(0);
        Screens.pass(100);
        pull(page.findViewById(R.id.ptr_home_material_style_ptr_frame));
        // The pull drops the appended page. The list is back to 20 rows with the new post on top.
        Screens.waitFor(() -> list.getItemCount() == 20 && shows(list, R.id.txt_footprint_content, "post 25"));
        list.scrollBy(0, 100000);
        // The next page appends the other 6 of the 26.
        Screens.waitFor(() -> list.getItemCount() == 26);
    }

    @Test
    public void theListReloadsAfterAShareAndAfterALogin() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        // Bob's like is written straight into the backend's data, holding the backend's monitor.
        synchronized (Screens.backend()) {
            lake.likes.add(bob.uid);
        }
        FootPrintActivity page = openTab(1);
        TRecyclerView list = list(page);
        // The box shows the viewer's own like, so Ann sees Bob's like unchecked.
        assertFalse(checked(row(list, R.id.txt_footprint_content, "Lake view"), R.id.cb_footprint_like));

        Screens.backend().addPost(bob, "Shared");
        // This bus event alone makes the open tab reload.
        RxBus.get().post("update_foot_print_list", "");
        Screens.waitFor(() -> list.getItemCount() == 2);
        assertEquals("Shared", text(list.getChildAt(1), R.id.txt_footprint_content));

        // Logging in as Bob reloads the same tab, whose box now shows his own like.
        ImSession.getInstance().logout(false, null);
        logIn(bob);
        Screens.waitFor(() -> shows(list, R.id.txt_footprint_content, "Lake view")
                && checked(row(list, R.id.txt_footprint_content, "Lake view"), R.id.cb_footprint_like));
        assertEquals(2, list.getItemCount());
    }

    @Test
    public void theLikeBoxLikesAPostAndTapsAgainUnlikeIt() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        TRecyclerView list = list(openTab(1));
        Screens.click(row(list, R.id.txt_footprint_content, "Lake view").findViewById(R.id.cb_footprint_like));
        // The like box's text is the like count.
        Screens.waitFor(() -> shows(list, R.id.cb_footprint_like, "1"));
        assertEquals(string(R.string.text_foot_print_thumb_up_success), ShadowToast.getTextOfLatestToast());
        assertTrue(checked(row(list, R.id.txt_footprint_content, "Lake view"), R.id.cb_footprint_like));
        // The backend records who liked the post, not just a count.
        assertEquals(Collections.singleton(ann.uid), lake.likes);

        Screens.click(row(list, R.id.txt_footprint_content, "Lake view").findViewById(R.id.cb_footprint_like));
        Screens.waitFor(() -> shows(list, R.id.cb_footprint_like, "0"));
        assertEquals(string(R.string.text_foot_print_cancel_thumb_up_success), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(row(list, R.id.txt_footprint_content, "Lake view"), R.id.cb_footprint_like));
        assertTrue(lake.likes.isEmpty());
    }

    @Test
    public void theCollectBoxCollectsOthersPostsAndTapsAgainUncollectIt() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        Screens.backend().addPost(ann, "Tea house");
        TRecyclerView list = list(openTab(2));
        // No collect box on one's own post.
        assertEquals(View.GONE, row(list, R.id.txt_footprint_content, "Tea house").findViewById(R.id.cb_footprint_collect).getVisibility());

        Screens.click(row(list, R.id.txt_footprint_content, "Lake view").findViewById(R.id.cb_footprint_collect));
        Screens.waitFor(() -> string(R.string.text_foot_print_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // Lets the box update after the toast shows.
        Screens.pass(100);
        assertTrue(checked(row(list, R.id.txt_footprint_content, "Lake view"), R.id.cb_footprint_collect));
        assertEquals(Collections.singleton(ann.uid), lake.collects);

        Screens.click(row(list, R.id.txt_footprint_content, "Lake view").findViewById(R.id.cb_footprint_collect));
        Screens.waitFor(() -> string(R.string.text_foot_print_cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        Screens.pass(100);
        assertFalse(checked(row(list, R.id.txt_footprint_content, "Lake view"), R.id.cb_footprint_collect));
        assertTrue(lake.collects.isEmpty());
    }

    @Test
    public void aPostsPicturesOpenInTheBigImagePages() {
        Screens.backend().addPost(bob, "One", pic + "one.jpg");
        Screens.backend().addPost(bob, "Three", pic + "a.jpg", pic + "b.jpg", pic + "c.jpg");
        FootPrintActivity tab = openTab(2);
        // The pictures are a grid nested inside the post's row.
        TRecyclerView grid = (TRecyclerView) row(list(tab), R.id.txt_footprint_content, "Three").findViewById(R.id.grid_footprint_image);
        Screens.waitFor(() -> grid.getChildCount() == 3);
        // Clears older intents so started() returns the one this tap starts.
        drain();
        tap(grid, grid.getChildAt(2));
        Intent big = Screens.started();
        assertEquals(BigImageContainerActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Arrays.asList(pic + "a.jpg", pic + "b.jpg", pic + "c.jpg"), big.getStringArrayListExtra("key_image_list"));
        // The tapped third picture is index 2, and the viewer opens on it.
        assertEquals(2, big.getIntExtra("key_current_page", -1));
        // The intent is launched by hand to check that the tapped picture loads.
        Activity viewer = Robolectric.buildActivity(BigImageContainerActivity.class, big).setup().get();
        Screens.pass(300);
        Screens.drawn(viewer.getWindow().getDecorView(), R.id.home_banner_pic);

        // openPost drains the viewer's intent before following the row.
        FootprintDtlActivity page = openPost(tab, "One", 0);
        Screens.click(header(page).findViewById(R.id.img));
        big = Screens.started();
        assertEquals(BigImageContainerActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Collections.singletonList(pic + "one.jpg"), big.getStringArrayListExtra("key_image_list"));
        // A single picture opens at page 0.
        assertEquals(0, big.getIntExtra("key_current_page", -1));
    }

    @Test
    public void theAuthorsAvatarOpensHisDetail() {
        Screens.backend().addPost(bob, "Lake view");
        TRecyclerView list = list(openTab(1));
        drain();
        Screens.click(row(list, R.id.txt_footprint_content, "Lake view").findViewById(R.id.img_friend_view));
        Intent friend = Screens.started();
        assertEquals(FriendDtlResultActivity.class.getName(), friend.getComponent().getClassName());
        // The author's uid is passed as a string.
        assertEquals(String.valueOf(bob.uid), friend.getStringExtra("uid"));
    }

    @Test
    public void aPostOpensItsDetailWithItsCommentsAndReplies() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        Backend.Comment nice = Screens.backend().addComment(bob, lake, "Nice", null);
        Screens.backend().addComment(ann, lake, "Thanks", nice);
        FootPrintActivity tab = openTab(1);
        drain();
        Screens.click(row(list(tab), R.id.txt_footprint_content, "Lake view").findViewById(R.id.cb_footprint_comment));
        // The comment box opens the detail with "key_comment". The row itself opens it with
        // "key_dtl", as checked below.
        assertEquals("key_comment", Screens.started().getStringExtra("key_action"));

        // Two comments: Bob's, and Ann's reply to it.
        FootprintDtlActivity page = openPost(tab, "Lake view", 2);
        assertEquals("key_dtl", page.getIntent().getStringExtra("key_action"));
        assertEquals("Bob", text(header(page), R.id.txt_friend_name));
        assertEquals("Lake view", text(header(page), R.id.txt_footprint_content));
        // The comment count includes replies.
        assertEquals("2", text(header(page), R.id.cb_footprint_comment));
        assertEquals("Nice", text(comments(page).getChildAt(1), R.id.txt_comment_content));
        assertEquals("Bob", text(comments(page).getChildAt(1), R.id.txt_name));
        // A reply is shown with the send text and the name of the person replied to before its own
        // text.
        assertEquals(string(R.string.text_foot_print_send) + " Bob: Thanks", text(comments(page).getChildAt(2), R.id.txt_comment_content));
    }

    @Test
    public void aCommentIsAddedAndCountedAndAnEmptyOneIsRefused() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        FootprintDtlActivity page = openPost(openTab(1), "Lake view", 0);
        // An empty input is refused with the hint toast, and nothing is sent.
        Screens.click(page.findViewById(R.id.btn_reply));
        Screens.waitFor(() -> string(R.string.text_foot_print_enter_comment_hint).equals(ShadowToast.getTextOfLatestToast()));

        send(page, "Great");
        Screens.waitFor(() -> comments(page).getItemCount() == 1);
        Screens.pass(100);
        assertEquals("Great", text(comments(page).getChildAt(1), R.id.txt_comment_content));
        assertEquals("1", text(header(page), R.id.cb_footprint_comment));
        // The input is cleared after a send.
        assertEquals("", text(page.getWindow().getDecorView(), R.id.edit_content));
        assertEquals(1, lake.comments.size());
        assertEquals(ann.uid, lake.comments.get(0).uid);
    }

    @Test
    public void tappingSomeoneElsesCommentRepliesToItOnlyForTheNextComment() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        Screens.backend().addComment(bob, lake, "Nice", null);
        FootprintDtlActivity page = openPost(openTab(1), "Lake view", 1);
        EditText input = (EditText) page.findViewById(R.id.edit_content);
        Screens.click(row(comments(page), R.id.txt_comment_content, "Nice"));
        // Tapping someone else's comment puts the send text and that person's name into the hint.
        assertEquals(string(R.string.text_foot_print_send) + " Bob", input.getHint().toString());

        send(page, "Thanks");
        Screens.waitFor(() -> comments(page).getItemCount() == 2);
        Screens.pass(100);
        String reply = string(R.string.text_foot_print_send) + " Bob: Thanks";
        assertTrue(shows(comments(page), R.id.txt_comment_content, reply));
        // The reply target applies to one comment only, so the hint returns to the default after
        // sending.
        assertEquals(string(R.string.text_foot_print_say_something), input.getHint().toString());
        assertEquals(bob.uid, lake.comments.get(1).reply_comment_uid);

        // Tapping Ann's own reply sets no target, so the next comment goes out with reply uid 0.
        Screens.click(row(comments(page), R.id.txt_comment_content, reply));
        assertEquals(string(R.string.text_foot_print_say_something), input.getHint().toString());
        send(page, "Later");
        Screens.waitFor(() -> comments(page).getItemCount() == 3);
        assertEquals(0, lake.comments.get(2).reply_comment_uid);
    }

    @Test
    public void onlyMyCommentOffersDeleteAndDeletingItDropsTheCount() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        Screens.backend().addComment(bob, lake, "Nice", null);
        Screens.backend().addComment(ann, lake, "Mine", null);
        FootprintDtlActivity page = openPost(openTab(1), "Lake view", 2);
        // The delete wrapper shows only on the viewer's own comment.
        assertEquals(View.GONE, row(comments(page), R.id.txt_comment_content, "Nice").findViewById(R.id.bottom_wrapper).getVisibility());
        View mine = row(comments(page), R.id.txt_comment_content, "Mine");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.bottom_wrapper).getVisibility());

        Screens.click(mine.findViewById(R.id.txt_delete));
        Screens.waitFor(() -> comments(page).getItemCount() == 1);
        Screens.pass(100);
        assertEquals("1", text(header(page), R.id.cb_footprint_comment));
        assertFalse(shows(comments(page), R.id.txt_comment_content, "Mine"));
        assertEquals(1, lake.comments.size());
    }

    @Test
    public void theAuthorsLocationsOpenOnTheMap() {
        Screens.backend().addPost(bob, "Lake view");
        FootprintDtlActivity page = openPost(openTab(1), "Lake view", 0);
        drain();
        // The header's footprint icon opens the map with the author's locations.
        Screens.click(header(page).findViewById(R.id.img_foot_print));
        Intent map = Screens.started();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("value_show_location", map.getStringExtra("key_action"));
        assertEquals(String.valueOf(bob.uid), map.getStringExtra("uid"));
    }

    @Test
    public void theDetailHeaderTogglesLikeAndCollectWithTheirCounts() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        FootprintDtlActivity page = openPost(openTab(1), "Lake view", 0);
        Screens.click(header(page).findViewById(R.id.cb_footprint_like));
        // The like box's text is the count, as on the tab.
        Screens.waitFor(() -> "1".equals(text(header(page), R.id.cb_footprint_like)));
        assertTrue(checked(header(page), R.id.cb_footprint_like));
        Screens.click(header(page).findViewById(R.id.cb_footprint_collect));
        Screens.waitFor(() -> string(R.string.text_foot_print_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(checked(header(page), R.id.cb_footprint_collect));
        assertTrue(lake.collects.contains(ann.uid));

        Screens.click(header(page).findViewById(R.id.cb_footprint_like));
        Screens.waitFor(() -> "0".equals(text(header(page), R.id.cb_footprint_like)));
        assertFalse(checked(header(page), R.id.cb_footprint_like));
        assertTrue(lake.likes.isEmpty());
        Screens.click(header(page).findViewById(R.id.cb_footprint_collect));
        Screens.waitFor(() -> string(R.string.text_foot_print_cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checked(header(page), R.id.cb_footprint_collect));
        assertTrue(lake.collects.isEmpty());
    }
}
