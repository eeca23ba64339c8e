package com.frame.base.callback.subscriber;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.response.ResponseCallback;
import com.google.gson.Gson;
import com.synetra.ehar.MainActivity;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.loginreg.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseSubscriberTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Hands one parsed response straight to onNext, with no network, and records what the callback
     * receives. Gson's fromJson accepts these lenient literals with unquoted keys and single
     * quotes.
     */
    private void deliver(String json) {
        new ApiResponseSubscriber<ShowApiResponse>(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                calls.add("success " + data);
            }

            @Override
            public void onFailure(Throwable e) {
                calls.add("failure " + e.getMessage());
            }
        }) {
        }.onNext(new Gson().fromJson(json, ShowApiResponse.class));
    }

    @Test
    public void statusOneHandsOnTheData() {
        deliver("{status:1, code:'0', message:'ok', data:'the data'}");
        assertEquals("[success the data]", calls.toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void errorCodesFailAndShowTheirToast() {
        deliver("{status:0, code:'10001', message:'wrong'}");
        // The failure message is the code and the message joined by two spaces.
        assertEquals("[failure 10001  wrong]", calls.toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_account_or_password_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInAsksToConfirmThenOpensLogin() {
        // An activity is started first, and the confirm dialog is then found in its fragment
        // manager.
        AppCompatActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        deliver("{status:0, code:'99002', message:'login'}");
        // Lets posted work run so the dialog is shown before it is read.
        Screens.pass(10);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Taps confirm. The next pass lets the login page start.
        dialog.getDialog().findViewById(R.id.btn_true).performClick();
        Screens.pass(10);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
