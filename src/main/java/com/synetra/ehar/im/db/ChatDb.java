/*
 * Reads and writes the local chat SQLite database through the single ChatDbOpenHelper. It covers
 * teams, team join requests, invite messages, contacts and cached base users. UserDao and
 * InviteMessgeDao forward their calls to the process-wide instance from getInstance. Writes use
 * replace where a row with the same primary key should be overwritten, and insert where rows are
 * meant to pile up. Each query copies its cursor rows into entities and closes the cursor before
 * returning.
 */
package com.synetra.ehar.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easeui.domain.EaseUser;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.im.domain.InviteMessage;
import com.synetra.ehar.team.db.TeamApplyDao;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.TeamDo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地聊天数据库的读写,每次调用重新打开
 */
public class ChatDb {
    /**
     * Created on the first getInstance call and kept in a static field from then on.
     */
    private static ChatDb instance;

    private ChatDbOpenHelper dbHelper;

    private ChatDb() {
        // The helper is built from EHAApplication.peekInstance(), so the first getInstance call
        // must come when that returns a usable Context.
        dbHelper = ChatDbOpenHelper.getInstance(EHAApplication.peekInstance());
    }

    /**
     * synchronized so two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized ChatDb getInstance() {
        if (instance == null) {
            instance = new ChatDb();
        }
        return instance;
    }

    public Integer insertTeam(TeamDo team) {
        // Stores the team under its own status; insertTeamWithKey allows a different one.
        return insertTeamWithKey(team, team.getStatus());
    }

    public Integer insertTeamWithKey(TeamDo team, String status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // replace drops any row with the same ID primary key before inserting, so an existing team
        // is overwritten. A result of -1 means the write failed and becomes 0; anything else
        // becomes 1.
        long row = db.replace(TeamDao.TABLE_NAME, null, teamValues(team, status));
        return row == -1 ? 0 : 1;
    }

    /**
     * Returns how many teams were written: three teams with one failed replace gives 2, and an
     * empty list gives 0. A failed row does not stop the loop, and each replace commits on its
     * own.
     */
    public Integer insertTeams(List<TeamDo> teams) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        for (TeamDo team : teams) {
            if (db.replace(TeamDao.TABLE_NAME, null, teamValues(team, team.getStatus())) != -1) {
                count++;
            }
        }
        return count;
    }

    public Integer updateTeam(TeamDo team) {
        return updateTeamWithKey(team, team.getStatus());
    }

    public Integer updateTeamWithKey(TeamDo team, String status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches by team id and returns the number of rows changed, 0 when no team has that id;
        // unlike replace it never creates a row.
        return db.update(TeamDao.TABLE_NAME, teamValues(team, status), TeamDao.ID + " = ?", new String[]{team.getId()});
    }

    public List<TeamDo> queryTeams(String status) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<TeamDo> teams = new ArrayList<>();
        // Only rows whose status equals the argument exactly are returned; a status with no rows
        // gives an empty list.
        Cursor cursor = db.query(TeamDao.TABLE_NAME, null, TeamDao.STATUS + " = ?", new String[]{status}, null, null, null);
        while (cursor.moveToNext()) {
            TeamDo team = new TeamDo();
            // Column indexes are looked up by name for every row. TEAM_ID, ACTION_STATUS,
            // MEMBER_STATUS and TEAM_STATUS exist in the table but are neither written by
            // teamValues nor read here.
            team.setId(cursor.getString(cursor.getColumnIndex(TeamDao.ID)));
            team.setUid(cursor.getString(cursor.getColumnIndex(TeamDao.UID)));
            team.setOpen_id(cursor.getString(cursor.getColumnIndex(TeamDao.OPEN_ID)));
            team.setDate(cursor.getString(cursor.getColumnIndex(TeamDao.DATE)));
            team.setName(cursor.getString(cursor.getColumnIndex(TeamDao.NAME)));
            team.setUser_number(cursor.getString(cursor.getColumnIndex(TeamDao.USER_NUMBER)));
            team.setDescription(cursor.getString(cursor.getColumnIndex(TeamDao.DESCRIPTION)));
            team.setDisplay_name(cursor.getString(cursor.getColumnIndex(TeamDao.DISPLAY_NAME)));
            team.setAvatar(cursor.getString(cursor.getColumnIndex(TeamDao.AVATAR)));
            team.setStatus(cursor.getString(cursor.getColumnIndex(TeamDao.STATUS)));
            team.setAccount(cursor.getString(cursor.getColumnIndex(TeamDao.ACCOUNT)));
            team.setQrcode(cursor.getString(cursor.getColumnIndex(TeamDao.TEAM_RQCODE)));
            teams.add(team);
        }
        cursor.close();
        return teams;
    }

    public void deleteTeamById(String id) {
        // An id with no row deletes nothing.
        dbHelper.getWritableDatabase().delete(TeamDao.TABLE_NAME, TeamDao.ID + " = ?", new String[]{id});
    }

    public void clearTeams() {
        // Removes every team row regardless of status.
        dbHelper.getWritableDatabase().delete(TeamDao.TABLE_NAME, null, null);
    }

    public void updateTeamValues(int id, ContentValues values) {
        // The int id is turned into a string for the ? argument against the TEXT ID column; only
        // columns present in values change.
        dbHelper.getWritableDatabase().update(TeamDao.TABLE_NAME, values, TeamDao.ID + " = ?", new String[]{String.valueOf(id)});
    }

    public void clearTeamApplies() {
        dbHelper.getWritableDatabase().delete(TeamApplyDao.TABLE_NAME, null, null);
    }

    /**
     * The table's key is autoincrement, so each call adds a new row; calling twice for the same
     * user and group stores two rows.
     */
    public void insertTeamApply(String userId, String groupId, String userInfo, String memberState) {
        ContentValues values = new ContentValues();
        values.put(TeamApplyDao.USER_ID, userId);
        values.put(TeamApplyDao.GROUP_ID, groupId);
        values.put(TeamApplyDao.USER_INFO, userInfo);
        values.put(TeamApplyDao.MEMBER_STATE, memberState);
        dbHelper.getWritableDatabase().insert(TeamApplyDao.TABLE_NAME, null, values);
    }

    public void updateTeamApply(String userId, String groupId, String memberState) {
        ContentValues values = new ContentValues();
        values.put(TeamApplyDao.MEMBER_STATE, memberState);
        // Changes MEMBER_STATE on every row for that user and group pair, duplicates included.
        dbHelper.getWritableDatabase().update(TeamApplyDao.TABLE_NAME, values,
                TeamApplyDao.USER_ID + " = ? AND " + TeamApplyDao.GROUP_ID + " = ?", new String[]{userId, groupId});
    }

    /** 群组中待处理的入群申请数 */
    public int countTeamApplies(String groupId) {
        // The count is the cursor's row count for the group and TeamApplyDao.VALUE_TWO; the cursor
        // is closed before the number is returned.
        Cursor cursor = dbHelper.getReadableDatabase().query(TeamApplyDao.TABLE_NAME, null,
                TeamApplyDao.GROUP_ID + " = ? AND " + TeamApplyDao.MEMBER_STATE + " = ?", new String[]{groupId, TeamApplyDao.VALUE_TWO}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Each message becomes a new row with a fresh autoincrement id, so saving the same list twice
     * duplicates it. status is stored as the enum ordinal, and a message with a null status throws
     * here.
     */
    public void saveInviteMessages(List<InviteMessage> messages) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (InviteMessage message : messages) {
            ContentValues values = new ContentValues();
            values.put("username", message.getFrom());
            values.put("reason", message.getReason());
            values.put("time", message.getTime());
            values.put("status", message.getStatus().ordinal());
            db.insert(ChatDbOpenHelper.INVITE_TABLE_NAME, null, values);
        }
    }

    public void saveContact(EaseUser user) {
        // Inserts the contact, or overwrites the row with the same username.
        dbHelper.getWritableDatabase().replace(UserDao.TABLE_NAME, null, contactValues(user));
    }

    /** 替换全部已保存的联系人 */
    public void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Clearing first drops contacts absent from the new list; an empty list leaves the table
        // empty. The delete and the replaces are separate writes, not one transaction.
        db.delete(UserDao.TABLE_NAME, null, null);
        for (EaseUser user : contactList) {
            db.replace(UserDao.TABLE_NAME, null, contactValues(user));
        }
    }

    /**
     * Keyed by username, the table's primary key, so each stored contact appears once.
     */
    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(UserDao.TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID)));
            user.setNick(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
            user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
            user.setUserInfo(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_USER_INFO)));
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }

    public void deleteContact(String username) {
        dbHelper.getWritableDatabase().delete(UserDao.TABLE_NAME, UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
    }

    public void updateMessage(int msgId, ContentValues values) {
        // Matches the invite row's autoincrement id column.
        dbHelper.getWritableDatabase().update(ChatDbOpenHelper.INVITE_TABLE_NAME, values, "id = ?", new String[]{String.valueOf(msgId)});
    }

    public void deleteMessage(String from) {
        // Deletes every invite row with that username, not only the newest.
        dbHelper.getWritableDatabase().delete(ChatDbOpenHelper.INVITE_TABLE_NAME, "username = ?", new String[]{from});
    }

    /**
     * Returns null when no row matches. Otherwise it fills from the first row and takes userName
     * from the argument rather than the cursor.
     */
    public BaseUserBean queryBaseUser(String userName) {
        BaseUserBean user = null;
        Cursor cursor = dbHelper.getReadableDatabase().query(ChatDbOpenHelper.BASE_USER_TABLE_NAME, null,
                BaseUserDo.USER_NAME + " = ?", new String[]{userName}, null, null, null);
        if (cursor.moveToFirst()) {
            user = new BaseUserBean();
            user.setUserName(userName);
            user.setNickName(cursor.getString(cursor.getColumnIndex(BaseUserDo.NICK_NAME)));
            user.setAvatar(cursor.getString(cursor.getColumnIndex(BaseUserDo.AVATAR)));
            user.setNickAvatar(cursor.getString(cursor.getColumnIndex(BaseUserDo.NICK_AVATAR)));
        }
        cursor.close();
        return user;
    }

    public void saveBaseUser(BaseUserBean user) {
        ContentValues values = new ContentValues();
        values.put(BaseUserDo.USER_NAME, user.getUserName());
        values.put(BaseUserDo.NICK_NAME, user.getNickName());
        values.put(BaseUserDo.AVATAR, user.getAvatar());
        values.put(BaseUserDo.NICK_AVATAR, user.getNickAvatar());
        // replace keyed by USER_NAME overwrites any earlier entry for the same user.
        dbHelper.getWritableDatabase().replace(ChatDbOpenHelper.BASE_USER_TABLE_NAME, null, values);
    }

    /**
     * Shared by saveContact and saveContactList so both write the same four columns.
     */
    private ContentValues contactValues(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
        values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
        values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
        values.put(UserDao.COLUMN_NAME_USER_INFO, user.getUserInfo());
        return values;
    }

    /**
     * status comes from the parameter, not from the team, which lets the WithKey methods store a
     * team under a status other than its own.
     */
    private ContentValues teamValues(TeamDo team, String status) {
        ContentValues values = new ContentValues();
        values.put(TeamDao.ID, team.getId());
        values.put(TeamDao.UID, team.getUid());
        values.put(TeamDao.OPEN_ID, team.getOpen_id());
        values.put(TeamDao.DATE, team.getDate());
        values.put(TeamDao.NAME, team.getName());
        values.put(TeamDao.USER_NUMBER, team.getUser_number());
        values.put(TeamDao.DESCRIPTION, team.getDescription());
        values.put(TeamDao.DISPLAY_NAME, team.getDisplay_name());
        values.put(TeamDao.AVATAR, team.getAvatar());
        values.put(TeamDao.STATUS, status);
        values.put(TeamDao.ACCOUNT, team.getAccount());
        values.put(TeamDao.TEAM_RQCODE, team.getQrcode());
        return values;
    }
}
