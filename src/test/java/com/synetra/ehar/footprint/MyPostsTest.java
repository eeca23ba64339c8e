package com.synetra.ehar.footprint;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.map.LocationMapActivity;
import com.synetra.ehar.other.BigImageContainerActivity;
import com.synetra.ehar.view.gallery.IndicatorContainer;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests of the my-posts page, a friend's posts, the share page and the picture viewer,
 * with Ann logged in through stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MyPostsTest {

    /**
     * This class uses prefix "1368000" while FootprintTest uses "1367000", so the two classes'
     * numbers never collide.
     */
    private static int accounts;

    private Backend.User ann;
    private Backend.User bob;
    private String pic;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /** Ann is logged in (her token and the user keys the login leaves); Bob is another user. */
    @Before
    public void users() {
        Screens.freshGlide();
        Screens.backend().clearPosts();
        ann = Screens.backend().addUser("86", "1368000" + (1000 + accounts++), "secret1", "Ann");
        bob = Screens.backend().addUser("86", "1368000" + (1000 + accounts++), "secret1", "Bob");
        // The backend accepts the token held in ann.token, so a test can make Ann's requests fail
        // by changing that field alone.
        ann.token = "token-" + ann.mobile;
        // Writing the login keys directly lets pages be built without going through the login
        // screen.
        EHAApplication.prefs.edit().putString("token", ann.token).putInt("uid", ann.uid)
                .putString("name", ann.display_name).putString("avatar", ann.avatar).commit();
        pic = Screens.backend().url() + "/pic/";
    }

    /** Opens my posts (route 58) with the intent once it lists this many posts. */
    private static MineFootPrintActivity open(Intent intent, int posts) {
        // Waits for the post count as the tab does. Child 0 is the owner's header, so post n is at
        // child n + 1.
        MineFootPrintActivity page = Robolectric.buildActivity(MineFootPrintActivity.class, intent).setup().get();
        Screens.pass(300);
        Screens.waitFor(() -> list(page).getItemCount() == posts);
        Screens.pass(100);
        return page;
    }

    /** The share page from the intent; its spinners need the sandbox's class loader before it is created. */
    private static ShareFootPrintActivity share(Intent intent) {
        ActivityController<ShareFootPrintActivity> controller = Robolectric.buildActivity(ShareFootPrintActivity.class, intent);
        Screens.useSandboxClassLoader(controller.get());
        ShareFootPrintActivity page = controller.setup().get();
        Screens.pass(300);
        return page;
    }

    /** Someone's posts as his friend detail opens them. */
    private Intent his(Backend.User user) {
        // Without the "other" action the page lists the logged-in user's own posts. The tests pass
        // new Intent() to get that case.
        return new Intent().putExtra("uid", String.valueOf(user.uid)).putExtra("key_action", "other")
                .putExtra("display_name", user.display_name).putExtra("avatar", user.avatar);
    }

    private static TRecyclerView list(Activity page) {
        // The tab uses a different list id from the other pages.
        return (TRecyclerView) page.findViewById(page instanceof FootPrintActivity ? R.id.tr_foot_list : R.id.tr_footprint_list);
    }

    /** The list's row showing this post text, or null. */
    private static View find(TRecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(R.id.txt_footprint_content);
            if (label != null && text.equals(((TextView) label).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View row(TRecyclerView list, String text) {
        View row = find(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        return row;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // A finger down and up on a list's child, as its item click needs.
    private static void tap(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.pass(10);
    }

    /**
     * Lowercase hex of the SHA-1 digest, two characters per byte, for example byte 0x0a becomes
     * "0a". The 20-byte digest gives 40 characters, which is the key the tests expect uploads
     * under.
     */
    private static String sha1(byte[] data) throws Exception {
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            key.append(String.format("%02x", b));
        }
        return key.toString();
    }

    @Test
    public void myStepListsMyPostsAndAFriendsDetailListsHis() {
        Screens.backend().addPost(ann, "Tea house");
        Screens.backend().addPost(bob, "Lake view");
        Screens.backend().addPost(ann, "Old town");
        // Built directly, since the stored preferences already log Ann in.
        FootPrintActivity tab = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        Screens.pass(300);
        Screens.click(tab.findViewById(R.id.txt_header_left));
        // Only Ann's two posts appear, not Bob's.
        MineFootPrintActivity mine = open(Screens.started(), 2);
        assertEquals(string(R.string.text_foot_print_my_step), text(mine.getWindow().getDecorView(), R.id.txt_header_title));
        TRecyclerView list = list(mine);
        assertEquals("Ann", text(list.getChildAt(0), R.id.txt_mine_name));
        assertEquals("Old town", text(list.getChildAt(1), R.id.txt_footprint_content));
        assertEquals("Tea house", text(list.getChildAt(2), R.id.txt_footprint_content));
        // Own posts offer delete and no collect. Someone else's posts, below, do the opposite.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.txt_del).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cb_footprint_collect).getVisibility());

        MineFootPrintActivity his = open(his(bob), 1);
        assertEquals("Bob", text(his.getWindow().getDecorView(), R.id.txt_header_title));
        assertEquals("Bob", text(list(his).getChildAt(0), R.id.txt_mine_name));
        View lake = row(list(his), "Lake view");
        assertEquals(View.GONE, lake.findViewById(R.id.txt_del).getVisibility());
        assertEquals(View.VISIBLE, lake.findViewById(R.id.cb_footprint_collect).getVisibility());
    }

    @Test
    public void deletingMyPostRemovesItsRowAndItsLoadingCloses() {
        Screens.backend().addPost(ann, "Tea house");
        Screens.backend().addPost(ann, "Old town");
        MineFootPrintActivity page = open(new Intent(), 2);
        Screens.useSandboxClassLoader(page);
        Screens.click(row(list(page), "Tea house").findViewById(R.id.txt_del));
        Screens.waitFor(() -> list(page).getItemCount() == 1);
        Screens.pass(100);
        assertEquals(string(R.string.text_foot_print_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(find(list(page), "Tea house") == null);
        assertEquals(1, Screens.backend().postsOf(ann).size());
        assertEquals("Old town", Screens.backend().postsOf(ann).get(0).description);
        // The "progress" dialog must close once the delete is done.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("progress") == null);
    }

    @Test
    public void hisPostsAreLikedAndCollectedAndTapsAgainUndoIt() {
        Backend.Post lake = Screens.backend().addPost(bob, "Lake view");
        MineFootPrintActivity page = open(his(bob), 1);
        TRecyclerView list = list(page);
        Screens.click(row(list, "Lake view").findViewById(R.id.cb_footprint_like));
        Screens.waitFor(() -> "1".equals(text(row(list, "Lake view"), R.id.cb_footprint_like)));
        assertEquals(string(R.string.text_foot_print_thumb_up_success), ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) row(list, "Lake view").findViewById(R.id.cb_footprint_like)).isChecked());
        Screens.click(row(list, "Lake view").findViewById(R.id.cb_footprint_collect));
        Screens.waitFor(() -> string(R.string.text_foot_print_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        Screens.pass(100);
        assertTrue(((CheckBox) row(list, "Lake view").findViewById(R.id.cb_footprint_collect)).isChecked());
        assertEquals(Collections.singleton(ann.uid), lake.likes);
        assertEquals(Collections.singleton(ann.uid), lake.collects);

        Screens.click(row(list, "Lake view").findViewById(R.id.cb_footprint_like));
        Screens.waitFor(() -> "0".equals(text(row(list, "Lake view"), R.id.cb_footprint_like)));
        Screens.click(row(list, "Lake view").findViewById(R.id.cb_footprint_collect));
        Screens.waitFor(() -> string(R.string.text_foot_print_cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        Screens.pass(100);
        assertFalse(((CheckBox) row(list, "Lake view").findViewById(R.id.cb_footprint_collect)).isChecked());
        assertTrue(lake.likes.isEmpty());
        assertTrue(lake.collects.isEmpty());
    }

    @Test
    public void aPostOnMyPostsOpensItsDetailByItsRowAndItsCommentBox() {
        Backend.Post tea = Screens.backend().addPost(ann, "Tea house");
        MineFootPrintActivity page = open(new Intent(), 1);
        Screens.click(row(list(page), "Tea house").findViewById(R.id.cb_footprint_comment));
        Intent comment = Screens.started();
        assertEquals(FootprintDtlActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("key_comment", comment.getStringExtra("key_action"));
        assertEquals(tea.id, ((FootprintItemDo) comment.getSerializableExtra("key_foot_print_item")).getId());
        Screens.click(row(list(page), "Tea house"));
        Intent detail = Screens.started();
        assertEquals("key_dtl", detail.getStringExtra("key_action"));
        assertEquals(tea.id, ((FootprintItemDo) detail.getSerializableExtra("key_foot_print_item")).getId());
    }

    /** Grants the share page the storage and camera permissions it has asked for. */
    private static void allowPictures(ShareFootPrintActivity share) {
        // The result must carry the code of the request the page made.
        int request = shadowOf(share).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        share.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** Picks these rows of the picture selector the share page has opened and hands them back. */
    private static void pickPictures(ShareFootPrintActivity share, int... rows) {
        Activity selector = Screens.follow();
        ListView choices = (ListView) selector.findViewById(android.R.id.list);
        for (int row : rows) {
            // Position and id are both the row index.
            choices.performItemClick(null, row, row);
        }
        // Confirms the choice through the list's sibling at index 1.
        Screens.click(((ViewGroup) choices.getParent()).getChildAt(1));
        // The selector's result is passed back to the share page by hand.
        shadowOf(share).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        Screens.pass(100);
    }

    @Test
    public void aPostWithTwoPicturesAndAPlaceIsSharedAndShownFirstInTheList() throws Exception {
        Screens.backend().addPost(bob, "Lake view");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        byte[] first = Screens.picture("first.png", 0x3366cc);
        byte[] second = Screens.picture("second.png", 0xcc3366);
        // The two files get different modification times. Those times fix their order in the
        // selector, and rows 0 and 1 end up as first and then second in the post's pic.
        new File(pictures, "first.png").setLastModified(2000000000000L);
        new File(pictures, "second.png").setLastModified(1000000000000L);
        // The geocoder stub answers this point with this address. The map click below uses the
        // same point.
        GeoCoder.addAddress(new LatLng(30.25, 120.15), "浙江省杭州市西湖区");

        FootPrintActivity tab = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        Screens.pass(300);
        Screens.waitFor(() -> list(tab).getItemCount() == 1);
        Screens.click(tab.findViewById(R.id.txt_header_right));
        ShareFootPrintActivity share = share(Screens.started());
        Screens.type(share, R.id.edit_centent, "West Lake at dusk");

        TRecyclerView grid = (TRecyclerView) share.findViewById(R.id.grid);
        // With no pictures, child 0 is the add cell that opens the selector.
        tap(grid, grid.getChildAt(0));
        allowPictures(share);
        pickPictures(share, 1);
        // Two cells: one picture plus the add cell.
        assertEquals(2, grid.getItemCount());

        // the post fails (the login has expired); the pictures picked again are what the next post sends
        String token = ann.token;
        ann.token = "expired";
        // The expired token makes the post fail, which shows the "confirm" dialog and stores
        // nothing.
        Screens.click(share.findViewById(R.id.txt_header_right));
        Screens.waitFor(() -> share.getSupportFragmentManager().findFragmentByTag("confirm") != null);
        assertTrue(Screens.backend().postsOf(ann).isEmpty());
        ann.token = token;
        // The add cell now sits after the one picture, at child 1.
        tap(grid, grid.getChildAt(1));
        pickPictures(share, 0, 1);
        // The new pick replaces the old one: two pictures plus the add cell.
        assertEquals(3, grid.getItemCount());
        Screens.drawn(grid.getChildAt(0), R.id.img);

        Screens.click(share.findViewById(R.id.btn_share_locate));
        Intent pick = Screens.started();
        assertEquals("value_select_location", pick.getStringExtra("key_action"));
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, pick).setup().get();
        ((MapView) ((ViewGroup) map.findViewById(R.id.layout_map_content)).getChildAt(0)).getMap().clickMap(new LatLng(30.25, 120.15));
        shadowOf(share).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Screens.waitFor(() -> "浙江省杭州市西湖区".equals(text(share.getWindow().getDecorView(), R.id.btn_share_locate)));

        Screens.click(share.findViewById(R.id.txt_header_right));
        Screens.waitFor(share::isFinishing);
        assertEquals(string(R.string.text_foot_print_share_success), ShadowToast.getTextOfLatestToast());
        Backend.Post post = Screens.backend().postsOf(ann).get(0);
        assertEquals("West Lake at dusk", post.description);
        String url = Screens.backend().url() + "/";
        // pic is the upload URLs keyed by each picture's SHA-1, joined by commas in pick order.
        assertEquals(url + sha1(first) + "," + url + sha1(second), post.pic);
        assertArrayEquals(second, Screens.backend().uploaded(sha1(second)));
        // Type "1" marks a post with pictures. A text-only post has type "0", as the next test
        // checks.
        assertEquals("1", post.type);
        assertEquals("30.25", post.latitude);
        assertEquals("120.15", post.longitude);
        assertEquals("浙江省杭州市西湖区", post.location);
        Screens.waitFor(() -> list(tab).getItemCount() == 2);
        assertEquals("West Lake at dusk", text(list(tab).getChildAt(1), R.id.txt_footprint_content));
    }

    @Test
    public void theUploadingClosesWhenNoUploadTokenComes() {
        Screens.picture("first.png", 0x3366cc);
        ShareFootPrintActivity share = share(new Intent());
        TRecyclerView grid = (TRecyclerView) share.findViewById(R.id.grid);
        tap(grid, grid.getChildAt(0));
        allowPictures(share);
        pickPictures(share, 0);
        // Every upload-token request now fails. The previous endpoint is kept so the finally block
        // can restore it for later tests.
        Backend.Endpoint token = Screens.backend().on("public/get_upload_token", p -> {
            throw new Backend.Failure("99999", "busy");
        });
        try {
            Screens.click(share.findViewById(R.id.txt_header_right));
            // The "progress" dialog must close even though no upload token came.
            Screens.waitFor(() -> share.getSupportFragmentManager().findFragmentByTag("progress") == null);
        } finally {
            Screens.backend().on("public/get_upload_token", token);
        }
    }

    @Test
    public void aShareNeedsAPictureOrMoreThanOneCharacter() {
        ShareFootPrintActivity share = share(new Intent());
        // One character with no picture is refused. Two characters are enough.
        Screens.type(share, R.id.edit_centent, "A");
        Screens.click(share.findViewById(R.id.txt_header_right));
        assertEquals(string(R.string.text_foot_print_error_share_content), ShadowToast.getTextOfLatestToast());
        Screens.type(share, R.id.edit_centent, "Ah");
        Screens.click(share.findViewById(R.id.txt_header_right));
        Screens.waitFor(share::isFinishing);
        assertEquals("Ah", Screens.backend().postsOf(ann).get(0).description);
        assertEquals("0", Screens.backend().postsOf(ann).get(0).type);
    }

    @Test
    public void aPostsPicturesPageFromTheTappedOneWithTheirIndicatorAndATapCloses() {
        Screens.backend().addPost(ann, "Three", pic + "a.jpg", pic + "b.jpg", pic + "c.jpg");
        MineFootPrintActivity page = open(new Intent(), 1);
        TRecyclerView grid = (TRecyclerView) row(list(page), "Three").findViewById(R.id.grid_footprint_image);
        Screens.waitFor(() -> grid.getChildCount() == 3);
        tap(grid, grid.getChildAt(1));
        BigImageContainerActivity big = (BigImageContainerActivity) Screens.follow();
        Screens.pass(300);
        ViewPager pager = (ViewPager) big.findViewById(R.id.vp_home_banner_pager);
        IndicatorContainer dots = (IndicatorContainer) big.findViewById(R.id.dc_home_banner_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        // The viewer opens on the tapped second picture, and the indicator follows the page shown.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertEquals(1, dots.getCurrent());
        pager.setCurrentItem(2);
        assertEquals(2, dots.getCurrent());
        // A tap on the pager inside the banner view closes the viewer.
        tap(big.findViewById(R.id.sb_home_banner), pager);
        assertTrue(big.isFinishing());

        // An empty picture list makes the viewer finish at once.
        Intent none = new Intent().putStringArrayListExtra("key_image_list", new ArrayList<String>());
        BigImageContainerActivity empty = Robolectric.buildActivity(BigImageContainerActivity.class, none).setup().get();
        Screens.pass(300);
        assertTrue(empty.isFinishing());
    }
}
