/*
 * Names the contacts table and its four columns and forwards each contact operation to the shared
 * ChatDb, which runs the SQL. The constructor's Context is ignored.
 */
package com.synetra.ehar.im.db;

import android.content.Context;

import com.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * 本地聊天数据库的联系人表
 */
public class UserDao {
    /**
     * Used both by ChatDbOpenHelper's CREATE TABLE and by ChatDb's queries; a rename changes both,
     * while databases already on disk keep the old names.
     */
    public static final String TABLE_NAME = "contacts";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_USER_INFO = "user_info";

    public UserDao(Context context) {
    }

    public void saveContact(EaseUser user) {
        ChatDb.getInstance().saveContact(user);
    }

    public void saveContactList(List<EaseUser> contactList) {
        ChatDb.getInstance().saveContactList(contactList);
    }

    public Map<String, EaseUser> getContactList() {
        return ChatDb.getInstance().getContactList();
    }

    public void deleteContact(String username) {
        ChatDb.getInstance().deleteContact(username);
    }
}
