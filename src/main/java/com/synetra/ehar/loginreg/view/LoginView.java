/*
 * Callbacks that LoginPresenter invokes on the main thread with the login outcome.
 */
package com.synetra.ehar.loginreg.view;

import com.synetra.ehar.loginreg.entity.UserInfo;

/**
 * 登录页视图接口
 */
public interface LoginView {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();
}
