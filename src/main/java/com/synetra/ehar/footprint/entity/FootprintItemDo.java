/*
 * Holds one footprint post: author id, avatar and display name, creation time, description,
 * picture, three counters and two int fields has_like and has_collect. The identity and content
 * fields have getters only. The like, comment and collect counts and the two has_ fields also have
 * setters, so they can be changed on an existing instance without building a new one. Being
 * Serializable, the whole object can travel in an Intent or Bundle extra.
 */
package com.synetra.ehar.footprint.entity;

import java.io.Serializable;

/**
 * 足迹动态
 */
public class FootprintItemDo implements Serializable {

    private int id;
    private int uid;
    private String avatar;
    private String display_name;
    private long create_time;
    private String description;
    private String pic;
    private int like_count;
    private int comment_count;
    private int collect_count;
    /**
     * has_like and has_collect are ints, not booleans; this class puts no range on them.
     */
    private int has_like;
    private int has_collect;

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

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getHas_like() {
        return has_like;
    }

    public void setHas_like(int has_like) {
        this.has_like = has_like;
    }

    public int getHas_collect() {
        return has_collect;
    }

    public void setHas_collect(int has_collect) {
        this.has_collect = has_collect;
    }
}
