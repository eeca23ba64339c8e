/*
 * Mutable holder for one user in a contact list. Unlike the friend-request item it has setters, so
 * it can be built in code. It is Serializable, so it can be put into an Intent or Bundle as an
 * extra.
 */
package com.synetra.ehar.im.entity;

import java.io.Serializable;

/**
 * 用户或好友(relation 为 0 表示非好友)
 */
public class FriendItemDo implements Serializable {

    private String uid;
    private String chat_id;
    private String display_name;
    private String avatar;
    /**
     * A primitive int defaults to 0, so an item whose relation was never set reads as a
     * non-friend.
     */
    private int relation;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
