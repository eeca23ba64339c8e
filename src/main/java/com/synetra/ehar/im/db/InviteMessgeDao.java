/*
 * Forwards invite-message updates and deletes to the shared ChatDb; the constructor's Context is
 * not used.
 */
package com.synetra.ehar.im.db;

import android.content.ContentValues;
import android.content.Context;

/**
 * 本地聊天数据库的好友邀请表
 */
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
