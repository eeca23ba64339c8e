/*
 * Holds a user name, nickname, avatar and a separate nickAvatar value, each with a getter and
 * setter. ChatDb.queryBaseUser builds one from a base_user row, and ChatDb.saveBaseUser writes one
 * back with userName as the key.
 */
package com.synetra.ehar.im.db;

/**
 * 聊天数据库中缓存的用户名、昵称和头像
 */
public class BaseUserBean {
    private String userName;
    private String nickName;
    private String avatar;
    private String nickAvatar;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickAvatar() {
        return nickAvatar;
    }

    public void setNickAvatar(String nickAvatar) {
        this.nickAvatar = nickAvatar;
    }
}
