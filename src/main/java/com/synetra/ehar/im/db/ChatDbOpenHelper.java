/*
 * Owns the SQLite file ehar_chat.db at schema version 1 and creates its six tables when the file
 * is first made. The tables are TopUserDao's, contacts, base users, invite messages, teams and
 * team join requests. getInstance gives one shared helper, which ChatDb uses for all reads and
 * writes. Most table and column names come from the DAO constants, so schema and queries share
 * them.
 */
package com.synetra.ehar.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.synetra.ehar.team.db.TeamApplyDao;
import com.synetra.ehar.team.db.TeamDao;

/**
 * 本地聊天数据库
 */
public class ChatDbOpenHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade is empty, so raising this number runs no migration; existing databases keep their
     * tables and only new files get the onCreate schema.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * This table's columns are literal names here and in ChatDb, so renaming one means changing
     * both places.
     */
    public static final String INVITE_TABLE_NAME = "new_friends_msgs";
    public static final String BASE_USER_TABLE_NAME = "base_user";

    private static ChatDbOpenHelper instance;

    private ChatDbOpenHelper(Context context) {
        super(context, "ehar_chat.db", null, DATABASE_VERSION);
    }

    public static synchronized ChatDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the shared helper from retaining whatever
            // Activity or other Context was passed in.
            instance = new ChatDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist.
        db.execSQL("CREATE TABLE " + TopUserDao.TABLE_NAME + " ("
                + TopUserDao.COLUMN_USERNAME + " TEXT PRIMARY KEY, "
                + TopUserDao.COLUMN_TIME + " INTEGER, "
                + TopUserDao.COLUMN_IS_GROUP + " INTEGER)");
        db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " ("
                + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                + UserDao.COLUMN_NAME_NICK + " TEXT, "
                + UserDao.COLUMN_NAME_AVATAR + " TEXT, "
                + UserDao.COLUMN_NAME_USER_INFO + " TEXT)");
        db.execSQL("CREATE TABLE " + BASE_USER_TABLE_NAME + " ("
                + BaseUserDo.USER_NAME + " TEXT PRIMARY KEY, "
                + BaseUserDo.NICK_NAME + " TEXT, "
                + BaseUserDo.AVATAR + " TEXT, "
                + BaseUserDo.NICK_AVATAR + " TEXT)");
        // The AUTOINCREMENT id gives every invite row a unique key, which ChatDb.updateMessage
        // matches on.
        db.execSQL("CREATE TABLE " + INVITE_TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT, reason TEXT, time INTEGER, status INTEGER)");
        // ID being the primary key is what lets ChatDb's replace overwrite a team with the same
        // id.
        db.execSQL("CREATE TABLE " + TeamDao.TABLE_NAME + " ("
                + TeamDao.ID + " TEXT PRIMARY KEY, "
                + TeamDao.TEAM_ID + " TEXT, "
                + TeamDao.UID + " TEXT, "
                + TeamDao.OPEN_ID + " TEXT, "
                + TeamDao.DATE + " TEXT, "
                + TeamDao.NAME + " TEXT, "
                + TeamDao.USER_NUMBER + " TEXT, "
                + TeamDao.DESCRIPTION + " TEXT, "
                + TeamDao.DISPLAY_NAME + " TEXT, "
                + TeamDao.AVATAR + " TEXT, "
                + TeamDao.STATUS + " TEXT, "
                + TeamDao.ACCOUNT + " TEXT, "
                + TeamDao.ACTION_STATUS + " TEXT, "
                + TeamDao.MEMBER_STATUS + " TEXT, "
                + TeamDao.TEAM_RQCODE + " TEXT, "
                + TeamDao.TEAM_STATUS + " TEXT)");
        // Rows are keyed by this autoincrement ID, not by user and group, so the same pair can be
        // stored more than once.
        db.execSQL("CREATE TABLE " + TeamApplyDao.TABLE_NAME + " ("
                + TeamApplyDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TeamApplyDao.USER_ID + " TEXT, "
                + TeamApplyDao.GROUP_ID + " TEXT, "
                + TeamApplyDao.USER_INFO + " TEXT, "
                + TeamApplyDao.MEMBER_STATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
