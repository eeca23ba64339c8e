package com.synetra.ehar.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easeui.utils.EaseUserUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.db.UserDao;
import com.synetra.ehar.loginreg.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test logs a new user in through the real screens against the shared backend, so state from
 * one test never decides another.
 */
@RunWith(RobolectricTestRunner.class)
public class ImHomeTest {

    /**
     * Counts users across the class so each gets its own mobile: 0 gives "13650001000", 1 gives
     * "13650001001". 1000 plus the count stays four digits only up to 8999 users.
     */
    private static int accounts;
    private Backend.User ann;
    private Backend.User bob;
    private IMActivity home;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /** A new user with one friend on the backend logs in and lands on the IM home. */
    static IMActivity logIn(Backend.User user) {
        Screens.enter(user);
        return openHome();
    }

    /** Opens the IM home the login jumped to, once it has fetched the friend list. */
    private static IMActivity openHome() {
        // Runs the looper briefly so the jump to the IM home has been queued before it is
        // followed.
        Screens.pass(10);
        IMActivity home = (IMActivity) Screens.follow();
        Screens.pass(300);
        // Login sets this flag to true; the home clears it once the friend list is fetched.
        // Waiting on it means the contacts are in place when the test starts.
        Screens.waitFor(() -> !EHAApplication.prefs.getBoolean("isNeedLoadContactList", true));
        return home;
    }

    static Backend.User newUser(String name) {
        return Screens.backend().addUser("86", "1365000" + (1000 + accounts++), "secret1", name);
    }

    @Before
    public void open() {
        ann = newUser("Ann");
        bob = newUser("Bob");
        Screens.backend().befriend(ann, bob);
        home = logIn(ann);
    }

    private ListView conversations() {
        return (ListView) home.findViewById(R.id.list);
    }

    @Test
    public void contactsLoadOnceAfterLoginAndAnIncomingMessageIsListedWithItsUnreadCount() {
        assertEquals("Bob", ImSession.getInstance().getContactList().get(bob.chat_id).getNick());
        assertEquals("Bob", new UserDao(home).getContactList().get(bob.chat_id).getNick());
        assertEquals(0, conversations().getCount());

        // Cid is befriended after the first fetch. A second IM home must not fetch again, so the
        // list still holds Bob alone.
        Screens.backend().befriend(ann, newUser("Cid"));
        Robolectric.buildActivity(IMActivity.class).setup();
        Screens.pass(500);
        assertEquals(1, ImSession.getInstance().getContactList().size());

        Screens.backend().say(bob, ann, "hello Ann");
        Screens.backend().say(bob, ann, "are you there?");
        Screens.waitFor(() -> conversations().getCount() == 1);
        Screens.pass(100);
        // The row shows the latest text and counts both messages as unread.
        View row = conversations().getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("are you there?", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        assertEquals(2, home.getUnreadCount());
    }

    @Test
    public void tappingAConversationOpensTheChatWithThatUser() {
        Screens.backend().say(bob, ann, "hello Ann");
        Screens.waitFor(() -> conversations().getCount() == 1);
        Screens.pass(100);
        Screens.started();
        conversations().performItemClick(conversations().getChildAt(0), 0, 0);
        Intent chat = Screens.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.chat_id, chat.getStringExtra("userId"));
    }

    @Test
    public void theUnreadCountLeavesChatRoomsOutAndDropsOnceTheChatIsOpened() {
        Screens.backend().say(bob, ann, "hello Ann");
        // A chat-room message also lists a conversation, but its unread message must not add to
        // the home's count: two rows, one unread.
        EMMessage roomMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        roomMessage.setFrom(bob.chat_id);
        roomMessage.setReceipt("room1");
        roomMessage.setChatType(EMMessage.ChatType.ChatRoom);
        roomMessage.addBody(new EMTextMessageBody("hello room"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(roomMessage));
        Screens.waitFor(() -> conversations().getCount() == 2);
        assertEquals(1, home.getUnreadCount());

        Screens.pass(100);
        // Which row comes first is not fixed, so Bob's row is found by its name.
        int bobs = "Bob".equals(((TextView) conversations().getChildAt(0).findViewById(R.id.name)).getText().toString()) ? 0 : 1;
        conversations().performItemClick(conversations().getChildAt(bobs), bobs, bobs);
        Screens.follow();
        assertEquals(0, home.getUnreadCount());
    }

    private ListView openMoreMenu() {
        Screens.click(home.findViewById(R.id.txt_header_right));
        ListView items = (ListView) home.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        assertTrue(items.isShown());
        return items;
    }

    private Intent pick(int position) {
        ListView items = openMoreMenu();
        // Takes any earlier started intent off, so the one read after the tap belongs to this
        // item.
        Screens.started();
        items.performItemClick(items.getChildAt(position), position, position);
        Screens.pass(100);
        return Screens.started();
    }

    @Test
    public void theMoreMenuOpensAddFriendScanAndFriendRequestsAndSharesTheInviteLink() {
        assertEquals("com.synetra.ehar.im.SearchFriendByPhoneActivity", pick(0).getComponent().getClassName());
        assertEquals("com.synetra.ehar.other.SweepRQCodeActivity", pick(1).getComponent().getClassName());
        assertEquals("com.synetra.ehar.im.ApplyContactListActivity", pick(3).getComponent().getClassName());
        // Item 2 shares the invite link and starts no screen, only a toast. It is picked last so
        // the toast checked next comes from it.
        assertEquals(null, pick(2));
        assertEquals("SMS 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCodeThatIsNoUserIsRefused() {
        // a team's code, a plain link and a scan that read no text
        for (String code : new String[]{"{\"type\":\"team\",\"target\":\"t1\"}", "http://example.com/t1", null}) {
            // Clears the previous case's toast, else a refusal shown once would pass every later
            // case.
            ShadowToast.reset();
            Intent scan = new Intent().putExtra("result_string", code);
            shadowOf(home).receiveResult(pick(1), IMActivity.RESULT_OK, scan);
            assertEquals("非用户信息二维码", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void losingTheAccountOrLoggingInElsewhereShowsItsDialogAndLogsOut() {
        // The test pairs 207 with the removed-account dialog. The user is logged out before the
        // button is pressed.
        EMClient.getInstance().receiveDisconnected(207);
        Screens.pass(100);
        AlertDialog removed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.em_user_remove), shadowOf(removed).getMessage().toString());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        Screens.click(removed.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), Screens.started().getComponent().getClassName());

        // logged in again, the contacts saved before name Bob until the friend list is fetched
        Screens.enter(ann);
        // Checked before the home opens, while only the contacts stored before the logout can
        // supply the nick.
        assertEquals("Bob", EaseUserUtils.getUserInfo(bob.chat_id).getNick());
        IMActivity again = openHome();
        // The test pairs 206 with the dialog about a login elsewhere.
        EMClient.getInstance().receiveDisconnected(206);
        Screens.pass(100);
        assertEquals(again.getString(R.string.connect_conflict),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
