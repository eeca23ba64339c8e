/*
 * Read-only result of a profile edit. It covers seven fields: display name, introduction, tags,
 * country, province, birthday and gender. birthday arrives as a String, and there is no city,
 * avatar or uid.
 */
package com.synetra.ehar.mine.entity;

/**
 * 编辑资料返回的用户资料
 */
public class MineEditResultDo {

    private String display_name;
    private String introduction;
    private String tags;
    private String country;
    private String province;
    private String birthday;
    private int gender;

    public String getDisplay_name() {
        return display_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTags() {
        return tags;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }
}
