package com.synetra.ehar.addr;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.loginreg.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistrictPickerTest {

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    private static RecyclerView list(Activity page, int id) {
        return (RecyclerView) page.findViewById(id);
    }

    private static String row(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.txt_content)).getText().toString();
    }

    // A finger down and up on the row, as the list's item click needs.
    private static void tap(RecyclerView list, int index) {
        View child = list.getChildAt(index);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aCountryPickedOnTheLoginScreenIsShownThereAndThePickerCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the login screen settle before the tap.
        Screens.pass(300);
        Screens.click(login.findViewById(R.id.txt_country));
        final Activity picker = Screens.follow();
        Screens.pass(300);
        // The country list fills in the background, so this waits for its six rows.
        Screens.waitFor(() -> list(picker, R.id.tr_all_country_list).getChildCount() == 6);
        assertEquals("中国(China)", row(list(picker, R.id.tr_common_country_list), 0));

        ((EditText) picker.findViewById(R.id.edit_search_country)).setText("jap");
        // Typing "jap" filters the full list down to one row.
        Screens.waitFor(() -> list(picker, R.id.tr_all_country_list).getChildCount() == 1);
        assertEquals("日本(Japan)", row(list(picker, R.id.tr_all_country_list), 0));

        tap(list(picker, R.id.tr_all_country_list), 0);
        Screens.pass(10);
        // The login screen shows the English name of the picked country.
        assertEquals("Japan", ((TextView) login.findViewById(R.id.txt_country)).getText().toString());
        assertTrue(picker.isFinishing());
    }
}
