/*
 * Serializable profile record for a user. Setters exist only for display name, introduction, tags,
 * birthday and gender; uid, avatar, location, relation and chat id are read-only here.
 */
package com.synetra.ehar.mine.entity;

import java.io.Serializable;

/**
 * 用户资料
 */
public class MineDtlInfoResultDo implements Serializable {

    private int uid;
    private String display_name;
    private String introduction;
    private String avatar;
    private String country;
    private String province;
    private String city;
    private String tags;
    /**
     * birthday is a long here but a String in MineEditResultDo, so copying values between the two
     * needs conversion.
     */
    private long birthday;
    private int gender;
    private int relation;
    private String chat_id;

    public int getUid() {
        return uid;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRelation() {
        return relation;
    }

    public String getChat_id() {
        return chat_id;
    }
}
