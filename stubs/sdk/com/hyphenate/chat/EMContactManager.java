// Stand-in for Easemob (hyphenate-chat): the contact manager (the logged-in user's blacklist, deleting a contact,
// the contact listener, and a hook through which the cloud reports a contact event).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    // each account's blacklist, for the life of the process
    private static final Map<String, List<String>> blacklists = Collections.synchronizedMap(
            new HashMap<String, List<String>>());

    private EMContactListener listener;

    static void forget(String username) {
        blacklists.remove(username);
    }

    private static List<String> blacklist() {
        String user = EMClient.getInstance().getCurrentUser();
        List<String> blacklist = blacklists.get(user);
        if (blacklist == null) {
            blacklist = new ArrayList<>();
            blacklists.put(user, blacklist);
        }
        return blacklist;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    // as Easemob's deleteContact(username, keepConversation = false)
    public void deleteContact(String username) {
        EMClient.getInstance().chatManager().deleteConversation(username, true);
    }

    /**
     * The both flag is ignored and only a local list is kept, unlike Easemob, which calls the
     * server and can throw.
     */
    public void addUserToBlackList(String username, boolean both) {
        List<String> blacklist = blacklist();
        if (!blacklist.contains(username)) {
            blacklist.add(username);
        }
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<>(blacklist());
    }

    // stand-in only: the cloud reports that this user was removed from `username`'s contacts
    public void receiveContactDeleted(final String username) {
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactDeleted(username);
                }
            }
        });
    }
}
