package com.synetra.ehar.loginreg.view;

import com.synetra.ehar.loginreg.entity.UserInfo;

// The login page as its presenter sees it.
public interface LoginView {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();
}
