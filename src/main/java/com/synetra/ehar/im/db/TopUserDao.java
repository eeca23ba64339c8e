/*
 * Keeps a local SQLite table, top_user, with one row per username holding a time and a group flag.
 * Each method gets a database from the ChatDbOpenHelper obtained in the constructor, does its work
 * only if isOpen() is true, and closes the database before returning. replaceAll rewrites the
 * whole table, saveTopUser inserts or replaces one row, deleteByUsername removes rows by name, and
 * getAll reads every row back into a map keyed by username.
 */
package com.synetra.ehar.im.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopUserDao {
    public static final String TABLE_NAME = "top_user";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_IS_GROUP = "is_group";

    /**
     * Every method gets its database from this helper and closes that database itself.
     */
    private ChatDbOpenHelper dbHelper;

    public TopUserDao(Context context) {
        dbHelper = ChatDbOpenHelper.getInstance(context);
    }

    public void replaceAll(List<TopUser> topUserList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The close at the end of the method runs whether or not the database was open.
        if (db.isOpen()) {
            //先把全部删除，再把全部新增
            db.delete(TABLE_NAME, null, null);
            // With an empty list the table ends up empty, because the delete above has already
            // removed every row.
            for (TopUser topUser : topUserList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_USERNAME, topUser.getUsername());
                values.put(COLUMN_TIME, topUser.getTime());
                values.put(COLUMN_IS_GROUP, topUser.getIsGroup());

                // replace is SQLite's INSERT OR REPLACE, so a row that clashes with an existing
                // key overwrites it. Which columns count as a key is set by the table definition.
                db.replace(TABLE_NAME, null, values);
            }
        }
        db.close();
    }

    @SuppressLint("DefaultLocale")
    public Map<String, TopUser> getAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String, TopUser> topUsers = new HashMap<>();
        if (db.isOpen()) {
            // Rows come back with the oldest time first.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by " + COLUMN_TIME + " asc ", null);

            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME));
                long time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
                int isGroup = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_GROUP));


                TopUser topUser = new TopUser();
                topUser.setTime(time);
                topUser.setIsGroup(isGroup);
                topUser.setUsername(username);
                // Rows arrive in ascending time, so a repeated username overwrites the earlier
                // entry. The map therefore keeps the row with the latest time for each name.
                topUsers.put(username, topUser);
            }
            cursor.close();
        }
        db.close();
        return topUsers;
    }

    public void deleteByUsername(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // The username is bound as an argument rather than joined into the SQL. If no row
            // matches, nothing is deleted.
            db.delete(TABLE_NAME, COLUMN_USERNAME + " = ?", new String[]{username});
        }
        db.close();
    }

    public void saveTopUser(TopUser topUser) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The values are built before the open check, but they are written only if the database is
        // open.
        ContentValues values = new ContentValues();
        values.put(COLUMN_USERNAME, topUser.getUsername());
        values.put(COLUMN_TIME, topUser.getTime());
        values.put(COLUMN_IS_GROUP, topUser.getIsGroup());
        if (db.isOpen()) {
            db.replace(TABLE_NAME, null, values);
        }
        db.close();
    }
}
