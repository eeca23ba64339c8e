/*
 * Read-only record of one tour group member: user id, avatar, display name and description, all
 * Strings with getters only.
 */
package com.synetra.ehar.team.entity;

/**
 * 旅游团成员
 */
public class GroupMemberDo {

    private String uid;
    private String avatar;
    private String display_name;
    private String description;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getDescription() {
        return description;
    }
}
