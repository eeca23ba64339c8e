package com.synetra.ehar.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.im.domain.InviteMessage;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.TeamDo;

import java.util.ArrayList;
import java.util.List;

// Reads and writes the local chat database; opens it anew for every call (TopUserDao closes the shared helper).
public class ChatDb {
    private static ChatDb instance;

    private ChatDbOpenHelper dbHelper;

    private ChatDb() {
        dbHelper = ChatDbOpenHelper.getInstance(EHAApplication.peekInstance());
    }

    public static synchronized ChatDb getInstance() {
        if (instance == null) {
            instance = new ChatDb();
        }
        return instance;
    }

    public Integer insertTeam(TeamDo team) {
        return insertTeamWithKey(team, team.getStatus());
    }

    public Integer insertTeamWithKey(TeamDo team, String status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long row = db.replace(TeamDao.TABLE_NAME, null, teamValues(team, status));
        return row == -1 ? 0 : 1;
    }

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
        return db.update(TeamDao.TABLE_NAME, teamValues(team, status), TeamDao.ID + " = ?", new String[]{team.getId()});
    }

    public List<TeamDo> queryTeams(String status) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<TeamDo> teams = new ArrayList<>();
        Cursor cursor = db.query(TeamDao.TABLE_NAME, null, TeamDao.STATUS + " = ?", new String[]{status}, null, null, null);
        while (cursor.moveToNext()) {
            TeamDo team = new TeamDo();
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
        dbHelper.getWritableDatabase().delete(TeamDao.TABLE_NAME, TeamDao.ID + " = ?", new String[]{id});
    }

    public void clearTeams() {
        dbHelper.getWritableDatabase().delete(TeamDao.TABLE_NAME, null, null);
    }

    public void updateTeamValues(int id, ContentValues values) {
        dbHelper.getWritableDatabase().update(TeamDao.TABLE_NAME, values, TeamDao.ID + " = ?", new String[]{String.valueOf(id)});
    }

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
