/*
 * Read-only user record returned by login and registration, which both presenters pass to their
 * views on success. Responses are parsed with Gson, which matches JSON keys to field names.
 * Renaming a field such as display_name or chat_id therefore stops that value from being filled.
 */
package com.synetra.ehar.loginreg.entity;

/**
 * 登录/注册返回的用户信息
 */
public class UserInfo {
    /**
     * uid is an int here, while the chat, friend, group and team records keep uid as a String, so
     * convert before comparing across them.
     */
    private int uid;
    private String account;
    private String avatar;
    private String display_name;
    private String token;
    private int gender;
    /**
     * birthday is a long here but a String in MineEditResultDo, so values moved between the two
     * need conversion.
     */
    private long birthday;
    private String introduction;
    private String qrcode;
    private String chat_id;
    private String chat_password;
    private String country;
    private int country_id;
    private String province;
    private int province_id;
    private String city;
    private int city_id;
    private String mobile_prefix;
    private String mobile;
    private String email;
    private String role;

    public int getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getToken() {
        return token;
    }

    public int getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getChat_password() {
        return chat_password;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Note the getter names as they stand: getCountryId, but getProvince_id and getCity_id for the
     * sibling ids.
     */
    public int getCountryId() {
        return country_id;
    }

    public String getProvince() {
        return province;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getCity() {
        return city;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }
}
