package com.frame.base.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.frame.base.activity.BaseActivity;
import com.synetra.ehar.MainActivity;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /**
     * Static, so answers from the recreated page land in the same list.
     */
    static final List<Object> answered = new ArrayList<>();

    /** A page that keeps its dialog listener in a private field. */
    public static class ConfirmingPage extends BaseActivity {
        private final BaseDialogFragment.OnDialogListener onAnswer = new BaseDialogFragment.OnDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answered.add(ConfirmingPage.this);
            }
        };
    }

    @Test
    public void aConfirmAnsweredAfterTheScreenTurnsReachesThePage() {
        ActivityController<ConfirmingPage> controller = Robolectric.buildActivity(ConfirmingPage.class).setup();
        ConfirmingPage page = controller.get();
        // Shows the confirm first. recreate() then destroys and rebuilds the page, as a screen
        // rotation would.
        page.dialogManager.showConfirm("内容", "取消", "确定", "标题", true, page.onAnswer);
        controller.recreate();
        Screens.pass(10);
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("confirm");
        dialog.getDialog().findViewById(R.id.btn_true).performClick();
        Screens.pass(10);
        assertEquals(1, answered.size());
        // Identity check: the answer must reach the new page instance, not the destroyed one.
        assertTrue(answered.get(0) == controller.get());
    }

    @Test
    public void aListDialogShowsItsItems() {
        BaseActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No listener is needed, since the test only reads the shown items and whether the dialog
        // can be cancelled.
        page.dialogManager.showList(new String[]{"拍照", "相册"}, true, null);
        DialogFragment list = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("list");
        assertEquals("相册", ((AlertDialog) list.getDialog()).getListView().getItemAtPosition(1));
        assertTrue(list.isCancelable());
    }
}
