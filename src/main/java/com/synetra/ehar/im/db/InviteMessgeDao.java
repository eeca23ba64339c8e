package com.synetra.ehar.im.db;

import android.content.ContentValues;
import android.content.Context;

// The saved friend invitations (table new_friends_msgs of the chat database).
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    public void updateMessage(int msgId, ContentValues values) {
        ChatDb.getInstance().updateMessage(msgId, values);
    }

    public void deleteMessage(String from) {
        ChatDb.getInstance().deleteMessage(from);
    }
}
