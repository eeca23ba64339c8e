package com.synetra.ehar.im.db;

// A user's name, nick and avatar as cached in the chat database.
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
