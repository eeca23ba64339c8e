package com.synetra.ehar.im.db;

import android.content.Context;

public class BaseUserDo {

    /**
     * The context is ignored, so every instance shares the same ChatDb singleton storage.
     */
    public BaseUserDo(Context context) {

    }

    /**
     * Looks up a stored user by user name through the ChatDb singleton.
     */
    public BaseUserBean getBaseUser(String userName) {
        return ChatDb.getInstance().queryBaseUser(userName);
    }

    /**
     * Hands the bean to the ChatDb singleton to be persisted.
     */
    public void saveBaseUser(BaseUserBean baseUserBean) {
        ChatDb.getInstance().saveBaseUser(baseUserBean);
    }

    //  user 表的字段
    // 用户名
    public static final String USER_NAME = "user_name";
    // 昵称
    public static final String NICK_NAME = "nick_name";
    // 头像
    public static final String AVATAR = "avatar";
    // 昵称头像
    public static final String NICK_AVATAR = "nick_avatar";
}
