/*
 * Forwards team-apply storage calls to the shared ChatDb singleton and keeps no state of its own.
 * The Context given to the constructor is ignored, so every instance reaches the same storage, and
 * any ordering or threading rules are those of ChatDb.
 */
package com.synetra.ehar.team.db;

import android.content.Context;

import com.synetra.ehar.im.db.ChatDb;

public class TeamApplyDao {
    public static final String TABLE_NAME = "team_apply";
    public static final String ID = "id";
    public static final String GROUP_ID = "group_id";
    public static final String USER_ID = "user_id";
    public static final String MEMBER_STATE = "member_state";
    public static final String USER_INFO = "user_info";

    /**
     * The plain string codes "0", "1" and "2". memberState arguments are strings passed to ChatDb
     * unchanged, so these can be handed in directly.
     */
    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";

    public TeamApplyDao(Context context) {
    }

    public void clearApplies() {
        ChatDb.getInstance().clearTeamApplies();
    }

    public void insertApply(String userId, String groupId, String userInfo, String memberState) {
        ChatDb.getInstance().insertTeamApply(userId, groupId, userInfo, memberState);
    }

    public void updateApply(String userId, String groupId, String memberState) {
        ChatDb.getInstance().updateTeamApply(userId, groupId, memberState);
    }

    public int countApplies(String groupId) {
        return ChatDb.getInstance().countTeamApplies(groupId);
    }
}
