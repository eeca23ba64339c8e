// Stand-in for Easemob (hyphenate-chat): the chat manager (the logged-in user's conversations, sending, message
// listeners called on the main looper, delivery to the recipient accounts, and an inbound hook through which messages
// arrive).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    // each account's conversations by id, for the life of the process (the SDK's local database)
    private static final Map<String, Map<String, EMConversation>> stores = Collections.synchronizedMap(
            new HashMap<String, Map<String, EMConversation>>());

    // the commands sent to each account while it was not logged in, handed to its listeners when it logs in
    private static final Map<String, List<EMMessage>> waiting = Collections.synchronizedMap(
            new HashMap<String, List<EMMessage>>());

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    // stand-in only: the CMD messages sent, as the cloud took them (no conversation keeps them)
    public final List<EMMessage> sentCommands = new CopyOnWriteArrayList<>();

    static void forget(String username) {
        stores.remove(username);
    }

    static List<EMMessage> takeWaiting(String username) {
        List<EMMessage> commands = waiting.remove(username);
        return commands == null ? new ArrayList<EMMessage>() : commands;
    }

    private static Map<String, EMConversation> store() {
        return store(EMClient.getInstance().getCurrentUser());
    }

    private static Map<String, EMConversation> store(String user) {
        Map<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(user, store);
        }
        return store;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : store().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public Map<String, EMConversation> getAllConversations() {
        return new Hashtable<>(store());
    }

    public EMConversation getConversation(String id) {
        return store().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> store = store();
        EMConversation conversation = store.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            store.put(id, conversation);
        }
        return conversation;
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation conversation : store().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(messageId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return store().remove(username) != null;
    }

    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        message.direct = EMMessage.Direct.SEND;
        message.msgTime = System.currentTimeMillis();
        message.status = EMMessage.Status.SUCCESS;
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.getTo(), typeOf(message), true).addMessage(message);
        } else {
            sentCommands.add(message);
        }
        deliver(message);
        if (message.callback != null) {
            message.callback.onSuccess();
        }
    }

    // stand-in only: the cloud hands each recipient account (a group's: each member but the sender) its own unread
    // copy: the logged-in one hears of it at once, another finds it in its store (a command: when it logs in)
    public void deliver(EMMessage message) {
        Collection<String> accounts = message.getChatType() == EMMessage.ChatType.Chat
                ? Collections.singleton(message.getTo()) : EMClient.groupMembers(message.getTo());
        for (String account : accounts) {
            if (account.equals(message.getFrom())) {
                continue;
            }
            EMMessage copy = message.receivedCopy();
            if (account.equals(EMClient.getInstance().getCurrentUser())) {
                receiveMessages(Collections.singletonList(copy));
            } else if (copy.getType() == EMMessage.Type.CMD) {
                synchronized (waiting) {
                    if (!waiting.containsKey(account)) {
                        waiting.put(account, new ArrayList<EMMessage>());
                    }
                    waiting.get(account).add(copy);
                }
            } else {
                keep(store(account), copy);
            }
        }
    }

    // stand-in only: messages the cloud delivers to the logged-in user; stored unread in the conversation of their
    // sender (Chat) or group (GroupChat, ChatRoom), CMD messages not stored; then the listeners hear of them
    public void receiveMessages(final List<EMMessage> messages) {
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                List<EMMessage> received = new ArrayList<>();
                List<EMMessage> commands = new ArrayList<>();
                for (EMMessage message : messages) {
                    message.direct = EMMessage.Direct.RECEIVE;
                    if (message.getType() == EMMessage.Type.CMD) {
                        commands.add(message);
                        continue;
                    }
                    message.setUnread(true);
                    keep(store(), message);
                    received.add(message);
                }
                for (EMMessageListener listener : listeners) {
                    if (!received.isEmpty()) {
                        listener.onMessageReceived(received);
                    }
                    if (!commands.isEmpty()) {
                        listener.onCmdMessageReceived(commands);
                    }
                }
            }
        });
    }

    // a received message goes into the conversation of its sender (Chat) or of its group (GroupChat, ChatRoom)
    private static void keep(Map<String, EMConversation> store, EMMessage message) {
        String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
        if (!store.containsKey(id)) {
            store.put(id, new EMConversation(id, typeOf(message)));
        }
        store.get(id).addMessage(message);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        return EMConversation.EMConversationType.valueOf(message.getChatType().name());
    }
}
