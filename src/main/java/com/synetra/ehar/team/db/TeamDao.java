/*
 * Facade over the ChatDb singleton for team rows and invite messages. Each method forwards its
 * arguments unchanged and returns whatever ChatDb returns, so this class adds no checks, caching
 * or transactions of its own. The Context is unused and no fields are kept, so several instances
 * share the same storage.
 */
package com.synetra.ehar.team.db;

import android.content.ContentValues;
import android.content.Context;

import com.synetra.ehar.im.db.ChatDb;
import com.synetra.ehar.im.domain.InviteMessage;
import com.synetra.ehar.team.entity.TeamDo;

import java.util.List;

public class TeamDao {

	/**
	 * Name strings for the new_team table and its columns. ContentValues passed to
	 * updateTeamValues are keyed by column name, and these strings are at hand for that.
	 */
	public static final String TABLE_NAME = "new_team";
	public static final String ID = "id";
    public static final String TEAM_ID= "team_id";
	public static final String UID = "uid";
	public static final String OPEN_ID= "open_id";
	public static final String DATE= "date";
	public static final String NAME = "name";
	public static final String USER_NUMBER = "user_number";
	public static final String DESCRIPTION = "description";
	public static final String DISPLAY_NAME = "display_name";
	public static final String AVATAR = "avatar";
	public static final String STATUS = "status";
	public static final String ACCOUNT = "account";
	public static final String ACTION_STATUS = "action_status";
	public static final String MEMBER_STATUS = "member_status";
    public static final String TEAM_RQCODE="team_rqcode";
    public static final String TEAM_STATUS="team_status";

	public static final String VALUE_ONE = "1";
	public static final String VALUE_TWO = "2";

	public TeamDao(Context context) {

	}

	/**
	 * The boxed Integer comes straight from ChatDb, so unboxing it into an int throws a
	 * NullPointerException if ChatDb returns null.
	 */
	public Integer insertTeam(TeamDo teamDo) {
		return ChatDb.getInstance().insertTeam(teamDo);
	}

	/**
	 * The status string goes to ChatDb alongside the team, unchanged. The same holds for
	 * updateTeamWithKey and queryTeams.
	 */
	public Integer insertTeamWithKey(TeamDo teamDo, String status) {
		return ChatDb.getInstance().insertTeamWithKey(teamDo, status);
	}

	public Integer insertTeams(List<TeamDo> teams) {
		return ChatDb.getInstance().insertTeams(teams);
	}

	public Integer updateTeam(TeamDo teamDo) {
		return ChatDb.getInstance().updateTeam(teamDo);
	}

	public Integer updateTeamWithKey(TeamDo teamDo, String status) {
		return ChatDb.getInstance().updateTeamWithKey(teamDo, status);
	}

	public List<TeamDo> queryTeams(String status) {
		return ChatDb.getInstance().queryTeams(status);
	}
	
	public void deleteTeamById(String id){
		ChatDb.getInstance().deleteTeamById(id);
	}

	public void saveInvites(List<InviteMessage> invites) {
		ChatDb.getInstance().saveInviteMessages(invites);
	}

	public void clearTeams() {
		ChatDb.getInstance().clearTeams();
	}

	/**
	 * Updates by numeric row id with any set of column values, unlike updateTeam, which takes a
	 * whole TeamDo.
	 */
	public void updateTeamValues(int id, ContentValues cv) {
		ChatDb.getInstance().updateTeamValues(id, cv);
	}
}
