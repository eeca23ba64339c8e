// Stand-in for EaseUI: a contact (Easemob user name, nick, avatar, the app's JSON of the friend, initial letter).
package com.easeui.domain;

import com.easeui.utils.EaseCommonUtils;

public class EaseUser {
    private String username;
    private String nick;
    private String avatar;
    private String userInfo;
    private String initialLetter;

    public EaseUser() {
    }

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    // as Easemob's EMContact: the user name when there is no nick
    public String getNick() {
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getInitialLetter() {
        if (initialLetter == null) {
            EaseCommonUtils.setUserInitialLetter(this);
        }
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EaseUser && getUsername() != null && getUsername().equals(((EaseUser) o).getUsername());
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode();
    }

    @Override
    public String toString() {
        return getNick();
    }
}
