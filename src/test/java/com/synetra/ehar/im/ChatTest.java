package com.synetra.ehar.im;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.backend.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat page tests. Each test starts with fresh users Ann and Bob, made friends, and Ann logged in;
 * the chat is opened with Bob.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Backend.User ann;
    private Backend.User bob;
    private IMActivity home;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    @Before
    public void logIn() {
        // New users are made for each test, so no test sees another test's messages or friends.
        ann = ImHomeTest.newUser("Ann");
        bob = ImHomeTest.newUser("Bob");
        // Ann and Bob are made friends before Ann logs in, so her session starts with Bob as a
        // contact.
        Screens.backend().befriend(ann, bob);
        home = ImHomeTest.logIn(ann);
    }

    private ChatActivity openChat(Intent extras) {
        // The caller's extras are added after "userId", so they add to it, and an extras intent
        // carrying its own "userId" would replace Bob's.
        Intent intent = new Intent(home, ChatActivity.class).putExtra("userId", bob.chat_id).putExtras(extras);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Screens.pass(100);
        return chat;
    }

    private static ListView messages(Activity chat) {
        // The message list is the first child of the R.id.message_list container, not the
        // container itself.
        return (ListView) ((ViewGroup) chat.findViewById(R.id.message_list)).getChildAt(0);
    }

    private static String row(Activity chat, int position) {
        Screens.pass(50);
        ListView list = messages(chat);
        // Only the visible rows are children of the list, so the adapter position is shifted by
        // the first visible one. For example, position 2 with row 1 at the top is child 1.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition())).getText().toString();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        Screens.click(chat.findViewById(R.id.btn_send));
    }

    private EMConversation conversation() {
        return EMClient.getInstance().chatManager().getConversation(bob.chat_id);
    }

    @Test
    public void textIsSentAndListedAndAReplyArrivesReadWhileEmptyInputSendsNothing() {
        ChatActivity chat = openChat(new Intent());
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.txt_header_title)).getText().toString());
        send(chat, "hi Bob");
        send(chat, "   ");
        send(chat, "see you at the gate");
        // Three sends but only two rows: the text made only of spaces adds nothing.
        assertEquals(2, messages(chat).getCount());
        assertEquals("see you at the gate", row(chat, 1));
        assertEquals(EMMessage.Direct.SEND, conversation().getLastMessage().direct());

        Screens.backend().say(bob, ann, "on my way");
        // The reply arrives later, so the test waits for the third row instead of checking at
        // once.
        Screens.waitFor(() -> messages(chat).getCount() == 3);
        assertEquals("on my way", row(chat, 2));
        // A message that arrives while its chat is open counts as read.
        assertEquals(0, conversation().getUnreadMsgCount());
    }

    /** The row of the IM home's conversation list: its last message and unread count. */
    private static String conversationRow(IMActivity home) {
        Screens.pass(100);
        View row = ((ListView) home.findViewById(R.id.list)).getChildAt(0);
        // Reads only the top conversation, as "last message|unread count", for example "see you at
        // the gate|2".
        return ((TextView) row.findViewById(R.id.message)).getText() + "|" + ((TextView) row.findViewById(R.id.unread_msg_number)).getText();
    }

    @Test
    public void messagesReachTheOtherAccountWhoseReplyComesBack() {
        ChatActivity chat = openChat(new Intent());
        send(chat, "hi Bob");
        send(chat, "see you at the gate");
        // Logging in as Bob switches the session. His home has one conversation, with both of
        // Ann's messages unread.
        IMActivity bobsHome = ImHomeTest.logIn(bob);
        assertEquals(1, ((ListView) bobsHome.findViewById(R.id.list)).getCount());
        assertEquals("see you at the gate|2", conversationRow(bobsHome));
        ((ListView) bobsHome.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ChatActivity bobsChat = (ChatActivity) Screens.follow();
        Screens.pass(100);
        assertEquals(2, messages(bobsChat).getCount());
        send(bobsChat, "on my way");
        // After Ann logs back in, Bob's reply is her only unread message.
        assertEquals("on my way|1", conversationRow(ImHomeTest.logIn(ann)));
    }

    /** Picks the contact of that name on the contact list and confirms: the jump to his chat that the app starts. */
    private static Intent sendTo(ContactListActivity contacts, String name) {
        ListView list = ContactsTest.list(contacts);
        // Only rows 0 and 1 are tried, so the name must be one of the first two contacts.
        int position = name.equals(String.valueOf(list.getItemAtPosition(0))) ? 0 : 1;
        list.performItemClick(list.getChildAt(position), position, position);
        // The confirm button sits in the page's own window, not in a separate dialog.
        Screens.click(contacts.getWindow().getDecorView().findViewById(R.id.btn_true));
        return Screens.started();
    }

    @Test
    public void aForwardedMessageIsSentToTheContactPickedAndALocationSharedThereLaterStaysALocation() {
        Backend.User cid = ImHomeTest.newUser("Cid");
        Screens.backend().befriend(ann, cid);
        home = ImHomeTest.logIn(ann);
        // the chat is opened from 通讯录 (通讯录 → friend → 发消息), which stays open below it
        ActivityController<ContactListActivity> book = Robolectric.buildActivity(ContactListActivity.class).setup();
        ChatActivity chat = openChat(new Intent());
        send(chat, "gate 12");
        Screens.started();
        // On a text message the menu items are copy, delete and forward, so item 2 forwards.
        choose(chat, 0, 2);
        Intent forward = Screens.started();
        // on a device CLEAR_TOP brings back the open page, SINGLE_TOP hands it the new intent
        ContactListActivity contacts = (forward.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                ? book.newIntent(forward).get() : ContactsTest.open(forward);
        // the jump reaches the open chat, which hands it on to a new one for the other user
        chat.onNewIntent(sendTo(contacts, "Cid"));
        // The forward to another user closes this chat and opens a new one for Cid.
        assertTrue(chat.isFinishing());
        ChatActivity cidsChat = (ChatActivity) Screens.follow();
        assertEquals(cid.chat_id, cidsChat.userId);
        Screens.pass(1100);
        assertEquals("gate 12", row(cidsChat, 0));

        // requstCode 2 with the location extras makes the contact list send the location to the
        // picked contact, here into Cid's open chat.
        cidsChat.onNewIntent(sendTo(ContactsTest.open(ContactsTest.tiananmen().putExtra("requstCode", 2)), "Cid"));
        assertEquals("Tiananmen", row(cidsChat, 1));
        // Cid has not opened the chat, so both the forwarded text and the location are unread.
        assertEquals("Tiananmen|2", conversationRow(ImHomeTest.logIn(cid)));
    }

    @Test
    public void aMessageForwardedToTheContactWhoseChatIsOpenIsSentThereAsItWas() {
        // requstType 0 with location extras makes the chat send that location as soon as it opens.
        ChatActivity chat = openChat(ContactsTest.tiananmen().putExtra("requstType", 0));
        Screens.pass(1000);
        // On this location message the forward is item 1, not item 2 as on a text message.
        choose(chat, 0, 1);
        chat.onNewIntent(sendTo(ContactsTest.open(Screens.started()), "Bob"));
        // The chat stays open: the original location and its copy are both listed.
        assertEquals(2, messages(chat).getCount());
        EMMessage copy = conversation().getLastMessage();
        assertEquals(EMMessage.Type.LOCATION, copy.getType());
        assertEquals(116.4, ((EMLocationMessageBody) copy.getBody()).getLongitude(), 0);
        assertEquals("Tiananmen", row(chat, 1));
    }

    @Test
    public void aReplyFromTheTourRowOfTheConversationListReachesTheGuideAndEachOtherMember() {
        Backend.User cid = ImHomeTest.newUser("Cid");
        Backend.Tour tour = Screens.backend().addTour(ann, "West Lake", 1500000000000L);
        Screens.backend().join(tour, bob);
        Screens.backend().join(tour, cid);
        for (String text : new String[]{"Bus leaves at 8", "Meet at the gate"}) {
            // These are sent while Ann, the guide, is logged in, so both notices come from her to
            // the tour's group.
            EMMessage notice = EMMessage.createTxtSendMessage(text, tour.open_id);
            notice.setChatType(EMMessage.ChatType.GroupChat);
            EMClient.getInstance().chatManager().sendMessage(notice);
        }
        IMActivity bobsHome = ImHomeTest.logIn(bob);
        assertEquals("Meet at the gate|2", conversationRow(bobsHome));
        ((ListView) bobsHome.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ChatActivity group = (ChatActivity) Screens.follow();
        Screens.pass(100);
        assertEquals(2, messages(group).getCount());
        send(group, "收到");
        assertEquals("收到|1", conversationRow(ImHomeTest.logIn(ann)));
        // Cid never opened the group, so both notices and Bob's reply are unread.
        assertEquals("收到|3", conversationRow(ImHomeTest.logIn(cid)));
    }

    @Test
    public void aLocationHandedInIsSentAsALocationMessage() {
        ChatActivity chat = openChat(ContactsTest.tiananmen().putExtra("requstType", 0));
        Screens.pass(1000);
        EMMessage sent = conversation().getLastMessage();
        assertEquals(EMMessage.Type.LOCATION, sent.getType());
        assertEquals(39.9, ((EMLocationMessageBody) sent.getBody()).getLatitude(), 0);
        assertEquals("Tiananmen", row(chat, 0));
    }

    /** Long-presses a message, taps an item of the menu that opens and hands its result back to the chat. */
    private void choose(ChatActivity chat, int position, int item) {
        Screens.pass(50);
        ListView list = messages(chat);
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        Intent request = Screens.started();
        // The long-press menu is its own activity, started for a result.
        assertEquals(ContextMenuActivity.class.getName(), request.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(ContextMenuActivity.class, request).setup().get();
        // The menu items are the children of the content view's first child, in menu order.
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(item).performClick();
        assertTrue(menu.isFinishing());
        // The data is null, so the chat acts on the result code alone.
        shadowOf(chat).receiveResult(request, shadowOf(menu).getResultCode(), null);
    }

    @Test
    public void theLongPressMenuCopiesAndDeletesAMessage() {
        ChatActivity chat = openChat(new Intent());
        send(chat, "gate 12");
        send(chat, "boarding at 9");
        choose(chat, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gate 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        choose(chat, 0, 1);
        assertEquals(1, messages(chat).getCount());
        assertEquals("boarding at 9", row(chat, 0));
        // Deleting also removes the message from the stored conversation, not only from the list.
        assertEquals(1, conversation().getAllMsgCount());
    }

    @Test
    public void aContactWhoDeletesYouClosesTheOpenChat() {
        ChatActivity chat = openChat(new Intent());
        EMClient.getInstance().contactManager().receiveContactDeleted(bob.chat_id);
        Screens.pass(100);
        assertTrue(chat.isFinishing());
        // The toast is the deleted contact's chat id followed by the have_you_removed text.
        assertEquals(bob.chat_id + home.getString(R.string.have_you_removed), ShadowToast.getTextOfLatestToast());
    }
}
