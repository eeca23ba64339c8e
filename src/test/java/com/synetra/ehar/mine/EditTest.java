package com.synetra.ehar.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    /**
     * Static so the count survives the new instance JUnit makes for each test, giving each test
     * its own mobile number: "13690001000", then "13690001001".
     */
    private static int accounts;

    private Backend.User ann;
    /**
     * A new list for each test. Both subscribers below add to it, so posted.get(0) is the first
     * message the bus delivered during the test.
     */
    private final List<Object> posted = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        // Called once before any test, ahead of the first logIn.
        Screens.backend();
    }

    /** Ann is logged in (her token and the user keys the login leaves); the test hears the edit tags. */
    @Before
    public void logIn() {
        ann = Screens.backend().addUser("86", "1369000" + (1000 + accounts++), "secret1", "Ann");
        // The token is built from the mobile number, e.g. "token-13690001000".
        ann.token = "token-" + ann.mobile;
        // The introduction is stored as "", so the mood page opens with an empty field.
        // moodNeedsOneToOneHundredTwentyCharacters relies on this when it saves without typing.
        EHAApplication.prefs.edit().putString("token", ann.token).putInt("uid", ann.uid)
                .putString("name", ann.display_name).putString("introduction", "").commit();
        // Without this, the @Subscribe methods hear nothing. It is undone in stopListening so
        // earlier test instances stop collecting.
        RxBus.get().register(this);
    }

    @After
    public void stopListening() {
        RxBus.get().unregister(this);
    }

    /**
     * Nickname and mood edits both arrive as plain strings and land in the same list.
     */
    @Subscribe(tags = {@Tag("update_nick_name"), @Tag("update_mine_mood")})
    public void onText(String value) {
        posted.add(value);
    }

    @Subscribe(tags = {@Tag("update_mine_tags")})
    public void onTags(ArrayList<String> tags) {
        posted.add(tags);
    }

    /** Opens a page with the extras the profile editor passes and lets its delayed set-up run. */
    private static Activity open(Class<? extends Activity> type, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (args != null) {
            intent.putExtras(args);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Must come before setup(), which runs onCreate and the rest of the start-up.
        Screens.useSandboxClassLoader(controller.get());
        Activity page = controller.setup().get();
        Screens.pass(300);
        return page;
    }

    private static void save(Activity page) {
        Screens.click(page.findViewById(R.id.txt_header_right));
    }

    private static RecyclerView tags(Activity page) {
        return (RecyclerView) page.findViewById(R.id.tr_tag_list);
    }

    @Test
    public void changesTheNickname() {
        Activity page = open(EditNickNameActivity.class, null);
        assertEquals("Ann", ((TextView) page.findViewById(R.id.et_nick_name)).getText().toString());
        Screens.type(page, R.id.et_nick_name, "Annie");
        save(page);
        Screens.waitFor(() -> page.isFinishing());
        assertEquals("Annie", ann.display_name);
        assertEquals("Annie", EHAApplication.prefs.getString("name", ""));
        assertEquals("Annie", posted.get(0));
    }

    @Test
    public void nicknameNeedsOneToSixteenCharacters() {
        Activity page = open(EditNickNameActivity.class, null);
        // "" is empty and "abcdefghijklmnopq" is 17 characters. Both must be refused with the
        // toast and leave the page open.
        for (String name : new String[]{"", "abcdefghijklmnopq"}) {
            Screens.type(page, R.id.et_nick_name, name);
            save(page);
            Screens.pass(500);
            assertEquals("请输入2~16位字符的昵称", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
        }
        // Exactly 16 characters, the longest accepted.
        Screens.type(page, R.id.et_nick_name, "abcdefghijklmnop");
        save(page);
        Screens.waitFor(() -> page.isFinishing());
        assertEquals("abcdefghijklmnop", ann.display_name);
    }

    @Test
    public void changesTheMood() {
        Activity page = open(EditMoodActivity.class, null);
        Screens.type(page, R.id.et_mine_mood, "Off to the hills");
        save(page);
        Screens.waitFor(() -> page.isFinishing());
        assertEquals("Off to the hills", ann.introduction);
        assertEquals("Off to the hills", EHAApplication.prefs.getString("introduction", ""));
        assertEquals("Off to the hills", posted.get(0));
    }

    @Test
    public void moodNeedsOneToOneHundredTwentyCharacters() {
        Activity page = open(EditMoodActivity.class, null);
        save(page);
        Screens.pass(500);
        assertEquals(page.getString(R.string.text_mine_feeling_limited_120_words_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        StringBuilder longer = new StringBuilder();
        // 130 characters are typed, but the field keeps only 120. The limit holds while typing,
        // and nothing is saved.
        for (int i = 0; i < 130; i++) {
            longer.append('x');
        }
        Screens.type(page, R.id.et_mine_mood, longer.toString());
        assertEquals(120, ((TextView) page.findViewById(R.id.et_mine_mood)).getText().length());
        assertNull(ann.introduction);
    }

    @Test
    public void editsTheTags() {
        Bundle args = new Bundle();
        // Incoming tags are joined by "、". Saved tags are joined by "," instead, as
        // "books,swimming" below shows.
        args.putString("tags", "hiking、books");
        Activity page = open(EditTagActivity.class, args);
        assertEquals(2, tags(page).getAdapter().getItemCount());
        // Returns a holder only for a row already laid out, which the wait in open allows.
        View first = tags(page).findViewHolderForAdapterPosition(0).itemView;
        Screens.click(first.findViewById(R.id.btn_del));
        Screens.pass(100);
        assertEquals(1, tags(page).getAdapter().getItemCount());
        assertEquals("books", ((TextView) tags(page).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txt_content)).getText().toString());
        Screens.type(page, R.id.et_new_tag, "swimming");
        Screens.click(page.findViewById(R.id.btn_add_tag));
        save(page);
        Screens.waitFor(() -> page.isFinishing());
        assertEquals("books,swimming", ann.tags);
        List<String> expected = new ArrayList<>();
        expected.add("books");
        expected.add("swimming");
        // ArrayList equality compares the elements in order.
        assertEquals(expected, posted.get(0));
    }

    @Test
    public void tagsAreTwoToTwelveCharactersAndAtMostSix() {
        Bundle args = new Bundle();
        // The string "null" gives an empty list, as the count of 0 below shows.
        args.putString("tags", "null");
        Activity page = open(EditTagActivity.class, args);
        Screens.type(page, R.id.et_new_tag, "a");
        Screens.click(page.findViewById(R.id.btn_add_tag));
        assertEquals("请输入不超过12个字符的标签", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tags(page).getAdapter().getItemCount());
        // 14 characters are typed, and the field keeps the first 12.
        Screens.type(page, R.id.et_new_tag, "abcdefghijklmn");
        assertEquals("abcdefghijkl", ((TextView) page.findViewById(R.id.et_new_tag)).getText().toString());
        // The add button stays visible through the sixth add. After that, both the button and the
        // field are hidden.
        for (int i = 1; i <= 6; i++) {
            assertEquals(View.VISIBLE, page.findViewById(R.id.btn_add_tag).getVisibility());
            Screens.type(page, R.id.et_new_tag, "tag" + i);
            Screens.click(page.findViewById(R.id.btn_add_tag));
        }
        assertEquals(6, tags(page).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.btn_add_tag).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.et_new_tag).getVisibility());
    }
}
