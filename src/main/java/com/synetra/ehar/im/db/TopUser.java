/*
 * Holds one pinned conversation: a username, a long time and an int isGroup, named like the three
 * columns of TopUserDao's table, with a getter and setter for each.
 */
package com.synetra.ehar.im.db;

/**
 * 置顶的会话
 */
public class TopUser {
    private String username;
    private long time;
    private int isGroup;

    public TopUser() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }
}
