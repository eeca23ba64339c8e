package com.synetra.ehar.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.db.ChatDb;
import com.synetra.ehar.im.db.ChatDbOpenHelper;
import com.synetra.ehar.im.db.UserDao;
import com.synetra.ehar.im.domain.InviteMessage;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Contact list tests. Each test starts with Ann and Bob made friends and Ann logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private Backend.User ann;
    private Backend.User bob;
    private IMActivity home;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    @Before
    public void logIn() {
        ann = ImHomeTest.newUser("Ann");
        bob = ImHomeTest.newUser("Bob");
        Screens.backend().befriend(ann, bob);
        home = ImHomeTest.logIn(ann);
    }

    /**
     * Shared with the chat tests, which use it to reach the contact list a forward or a location
     * opens.
     */
    static ContactListActivity open(Intent intent) {
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
        Screens.pass(500);
        Screens.useSandboxClassLoader(contacts);
        return contacts;
    }

    /** The extras of a location handed in: Tiananmen at 39.9, 116.4. */
    static Intent tiananmen() {
        return new Intent().putExtra("latitude", 39.9).putExtra("longitude", 116.4).putExtra("address", "Tiananmen");
    }

    static ListView list(Activity contacts) {
        // The ListView is the first child of the R.id.contact_list container.
        return (ListView) ((ViewGroup) contacts.findViewById(R.id.contact_list)).getChildAt(0);
    }

    private static String names(Activity contacts) {
        // Each item's string followed by ';', for example "Bob;". An empty list gives "".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list(contacts).getCount(); i++) {
            names.append(list(contacts).getItemAtPosition(i)).append(';');
        }
        return names.toString();
    }

    private static void tap(Activity contacts, int position) {
        ListView list = list(contacts);
        // The child index is taken to equal the position, which holds only while the list is not
        // scrolled.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Long-presses a row and picks an item of the context menu that opens. */
    private static void pick(Activity contacts, int position, int item) {
        ListView list = list(contacts);
        list.showContextMenuForChild(list.getChildAt(position));
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        menu.performItemClick(menu.getChildAt(item), item, item);
    }

    @Test
    public void theContactsPageListsFriendsAndATapOpensTheFriendDetail() {
        // The left header button of the IM home opens the contact list.
        Screens.click(home.findViewById(R.id.txt_header_left));
        Activity contacts = Screens.follow();
        Screens.pass(500);
        assertEquals("Bob;", names(contacts));
        tap(contacts, 0);
        Intent detail = Screens.started();
        assertEquals(FriendDtlResultActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the uid as a String.
        assertEquals(String.valueOf(bob.uid), detail.getStringExtra("uid"));
    }

    @Test
    public void aLocationHandedInIsSentToThePickedContactAfterTheRemindDialog() {
        ContactListActivity contacts = open(tiananmen().putExtra("requstCode", 2));
        // With requstCode 2, a tap shows the send-location remind dialog instead of opening the
        // friend's detail.
        tap(contacts, 0);
        View dialog = contacts.getWindow().getDecorView();
        // The remind text is the string resource, two spaces, then the contact's name.
        assertEquals(contacts.getString(R.string.text_im_send_location_to) + "  Bob",
                ((TextView) dialog.findViewById(R.id.txt_remind)).getText().toString());
        Screens.click(dialog.findViewById(R.id.btn_true));
        Activity chat = Screens.follow();
        assertEquals(ChatActivity.class, chat.getClass());
        Screens.pass(1100);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(bob.chat_id).getLastMessage();
        assertEquals(EMMessage.Type.LOCATION, sent.getType());
        assertEquals("Tiananmen", ((EMLocationMessageBody) sent.getBody()).getAddress());
        assertEquals(116.4, ((EMLocationMessageBody) sent.getBody()).getLongitude(), 0);
    }

    private static long invitesFrom(Backend.User user) {
        // Counts the invite rows stored locally for this user's chat id.
        return DatabaseUtils.queryNumEntries(ChatDbOpenHelper.getInstance(EHAApplication.peekInstance())
                .getReadableDatabase(), ChatDbOpenHelper.INVITE_TABLE_NAME, "username = ?", new String[]{user.chat_id});
    }

    @Test
    public void deletingAContactEndsTheFriendshipAndRemovesItEverywhere() {
        // An agreed invite and a conversation with Bob are stored first, so the test can see the
        // deletion remove them.
        InviteMessage invite = new InviteMessage();
        invite.setFrom(bob.chat_id);
        invite.setStatus(InviteMessage.InviteMesageStatus.AGREED);
        ChatDb.getInstance().saveInviteMessages(Collections.singletonList(invite));
        // The third argument creates the conversation if it does not exist yet.
        EMClient.getInstance().chatManager().getConversation(bob.chat_id, EMConversation.EMConversationType.Chat, true);
        ContactListActivity contacts = open(new Intent());
        pick(contacts, 0, 0);
        // Deletion finishes later, so the test waits for the list to empty before checking the
        // other places.
        Screens.waitFor(() -> list(contacts).getCount() == 0);
        assertFalse(Screens.backend().areFriends(ann, bob));
        assertFalse(ImSession.getInstance().getContactList().containsKey(bob.chat_id));
        assertFalse(new UserDao(contacts).getContactList().containsKey(bob.chat_id));
        assertNull(EMClient.getInstance().chatManager().getConversation(bob.chat_id));
        // The invite rows from Bob go too, not only the friendship, contact, local record and
        // conversation.
        assertEquals(0, invitesFrom(bob));
    }

    @Test
    public void aBlacklistedContactIsHiddenButStaysAFriend() {
        ContactListActivity contacts = open(new Intent());
        pick(contacts, 0, 1);
        Screens.waitFor(() -> list(contacts).getCount() == 0);
        assertEquals(contacts.getString(R.string.Move_into_blacklist_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.backend().hasBlacklisted(ann, bob));
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(bob.chat_id));
        // Blacklisting hides Bob from the list but leaves him in the session's contact list.
        assertTrue(ImSession.getInstance().getContactList().containsKey(bob.chat_id));
    }

    @Test
    public void contactsReloadedFromTheBackendStillHideTheBlacklisted() {
        Backend.User cid = ImHomeTest.newUser("Cid");
        Screens.backend().befriend(ann, cid);
        EMClient.getInstance().contactManager().addUserToBlackList(bob.chat_id, false);
        // Setting the flag makes the contact list load the contacts from the backend again.
        EHAApplication.prefs.edit().putBoolean("isNeedLoadContactList", true).commit();
        ContactListActivity contacts = open(new Intent());
        // The default of true means the wait keeps going until the reload writes false.
        Screens.waitFor(() -> !EHAApplication.prefs.getBoolean("isNeedLoadContactList", true));
        Screens.pass(100);
        // Both friends come back into the session, but only Cid is listed, because Bob is
        // blacklisted.
        assertEquals(2, ImSession.getInstance().getContactList().size());
        assertEquals("Cid;", names(contacts));
    }
}
