/*
 * Holds one comment on a footprint: its id, the author's uid, avatar and display name, creation
 * time and text. It also carries the uid and display name in the reply_comment fields. Only
 * getters exist, so an instance cannot be changed through this class once filled.
 */
package com.synetra.ehar.footprint.entity;

/**
 * 足迹的评论
 */
public class CommentItemDo {

    private int id;
    private int uid;
    private String avatar;
    private String display_name;
    private long create_time;
    private String content;
    private int reply_comment_uid;
    private String reply_comment_display_name;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public int getReply_comment_uid() {
        return reply_comment_uid;
    }

    public String getReply_comment_display_name() {
        return reply_comment_display_name;
    }
}
