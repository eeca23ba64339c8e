package com.synetra.ehar.im.domain;

import com.easeui.domain.EaseUser;

/**
 * 聊天机器人账号
 */
public class RobotUser extends EaseUser {
}
