/*
 * Read-only record of one request to join a tour group: request id, applicant id, avatar, name,
 * introduction and status. All of these are Strings, so ids and status compare as text.
 */
package com.synetra.ehar.team.entity;

/**
 * 旅游团的入团申请
 */
public class GroupApplyItemDo {

    private String id;
    private String uid;
    private String avatar;
    private String display_name;
    private String introduction;
    private String status;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getStatus() {
        return status;
    }
}
