package com.synetra.ehar.im.domain;

import com.easeui.domain.EaseUser;

// A chat robot account (the app has none).
public class RobotUser extends EaseUser {
}
