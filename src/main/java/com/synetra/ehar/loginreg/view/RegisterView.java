package com.synetra.ehar.loginreg.view;

import com.synetra.ehar.loginreg.entity.UserInfo;

// The last registration page as its presenter sees it.
public interface RegisterView {
    void onLoginSuccess(UserInfo userInfo);

    void onResetSuccess();

    void onResetError();
}
