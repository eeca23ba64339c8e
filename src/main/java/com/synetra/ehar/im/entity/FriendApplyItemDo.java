/*
 * Read-only holder for one friend request. All six fields are Strings with getters and no setters,
 * so values enter only by writing the fields directly, as a JSON parser does.
 */
package com.synetra.ehar.im.entity;

/**
 * 好友申请(status:0 待处理,1 已添加)
 */
public class FriendApplyItemDo {

    private String id;
    private String uid;
    private String chat_id;
    private String avatar;
    private String display_name;
    /**
     * Kept as text, so the 0 and 1 states of the class comment must be compared as the strings "0"
     * and "1".
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getStatus() {
        return status;
    }
}
