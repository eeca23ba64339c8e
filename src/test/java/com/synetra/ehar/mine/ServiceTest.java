package com.synetra.ehar.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.ContextMenuActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * The prefix "1360000" keeps these accounts apart from the other test classes.
     */
    private static int accounts;

    private Backend.User ann;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    @Before
    public void logIn() {
        ann = Screens.backend().addUser("86", "1360000" + (1000 + accounts++), "secret1", "Ann");
        ann.token = "token-" + ann.mobile;
        // Only the token and the uid are stored here. These pages need no name.
        EHAApplication.prefs.edit().putString("token", ann.token).putInt("uid", ann.uid).commit();
    }

    private static <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type));
        // Set before setup(), which runs onCreate.
        Screens.useSandboxClassLoader(controller.get());
        T page = controller.setup().get();
        Screens.pass(300);
        return page;
    }

    @Test
    public void aboutUsLeadsToTheServiceChatAndTheFeedbackPage() {
        AboutOurActivity about = open(AboutOurActivity.class);
        Screens.click(about.findViewById(R.id.btn_app_service));
        assertEquals(PlatformServiceActivity.class.getName(), Screens.started().getComponent().getClassName());
        Screens.click(about.findViewById(R.id.btn_app_feedback));
        assertEquals(FeedBackActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndThePageCloses() {
        FeedBackActivity page = open(FeedBackActivity.class);
        Screens.type(page, R.id.et_feed, "The map is great, thanks!");
        Screens.click(page.findViewById(R.id.btn_submit_feed));
        Screens.waitFor(() -> page.isFinishing());
        assertEquals(Arrays.asList("The map is great, thanks!"), ann.feedbacks);
        assertEquals("非常感谢您的意见，我们将会积极处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackShorterThan10OrLongerThan500CharactersIsRefused() {
        FeedBackActivity page = open(FeedBackActivity.class);
        // 501 characters, one over the limit. "short" (5) and "123456789" (9) fall under 10.
        char[] tooLong = new char[501];
        Arrays.fill(tooLong, 'x');
        for (String text : new String[]{"short", "123456789", new String(tooLong)}) {
            // Clears earlier toasts, so each pass checks only the toast from its own attempt.
            ShadowToast.reset();
            Screens.type(page, R.id.et_feed, text);
            Screens.click(page.findViewById(R.id.btn_submit_feed));
            Screens.pass(300);
            assertEquals("请输入您10~500位的宝贵意见", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(ann.feedbacks.isEmpty());
    }

    private static ListView messages(Activity chat) {
        // The messages are the first child of the message_list view.
        return (ListView) ((ViewGroup) chat.findViewById(R.id.message_list)).getChildAt(0);
    }

    @Test
    public void chatWithCustomerServiceSendsReceivesAndCopiesOrDeletesByLongPress() {
        EMClient.getInstance().login(ann.chat_id, ann.chat_password, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failed chat login fails the test with the client's message.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        PlatformServiceActivity chat = open(PlatformServiceActivity.class);
        Screens.pass(300);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("my visa is lost");
        Screens.click(chat.findViewById(R.id.btn_send));
        assertEquals(1, messages(chat).getCount());
        // The conversation is keyed by the service account from the string resource.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(chat.getString(R.string.key_huanxin_account)).getLastMessage();
        assertEquals(chat.getString(R.string.key_huanxin_account), sent.getTo());

        // Only chat_id is set. That is enough for the backend to send a message from the service
        // account to Ann.
        Backend.User service = new Backend.User();
        service.chat_id = chat.getString(R.string.key_huanxin_account);
        Screens.backend().say(service, ann, "we will help you");
        Screens.waitFor(() -> messages(chat).getCount() == 2);
        // Lets the list lay out the second row, so getChildAt(1) is present.
        Screens.pass(50);
        assertEquals("we will help you", ((TextView) messages(chat).getChildAt(1)).getText().toString());

        // Long-presses the first message twice. Menu item 0 copies it, then item 1 deletes it, as
        // the final asserts show.
        for (int item = 0; item < 2; item++) {
            messages(chat).getChildAt(0).performLongClick();
            Intent request = Screens.started();
            assertEquals(ContextMenuActivity.class.getName(), request.getComponent().getClassName());
            Activity menu = Robolectric.buildActivity(ContextMenuActivity.class, request).setup().get();
            ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(item).performClick();
            // Only the result code is passed back; the menu returns no data.
            shadowOf(chat).receiveResult(request, shadowOf(menu).getResultCode(), null);
            Screens.pass(50);
        }
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("my visa is lost", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Only the received message remains after the delete.
        assertEquals(1, messages(chat).getCount());
    }

    @Test
    public void theCountryAndRegionSelectorsOpen() {
        assertEquals("选择国家和地区", ((TextView) open(CountrySelectorActivity.class).findViewById(R.id.txt_header_title)).getText().toString());
        assertEquals("地区选择", ((TextView) open(RegionSelectorActivity.class).findViewById(R.id.txt_header_title)).getText().toString());
    }
}
