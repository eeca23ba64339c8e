/*
 * Callbacks for the registration page; RegisterPresenter calls onLoginSuccess on success and
 * onResetError on failure, on the main thread.
 */
package com.synetra.ehar.loginreg.view;

import com.synetra.ehar.loginreg.entity.UserInfo;

/**
 * 注册页视图接口
 */
public interface RegisterView {
    void onLoginSuccess(UserInfo userInfo);

    void onResetSuccess();

    void onResetError();
}
