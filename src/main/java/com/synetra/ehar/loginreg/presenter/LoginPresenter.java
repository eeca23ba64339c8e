/*
 * Sends the login request and reports the outcome to a LoginView. The call carries the common
 * Cache-Control value and the converted parameter map. It runs on the RxJava io scheduler and
 * delivers on the Android main thread, so the view callbacks may touch the UI. The subscriber
 * unwraps the response, so success hands the parsed UserInfo to onLoginSuccess; failure calls
 * onLoginFailed.
 */
package com.synetra.ehar.loginreg.presenter;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.loginreg.entity.UserInfo;
import com.synetra.ehar.loginreg.view.LoginView;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录请求,结果回传登录页
 */
public class LoginPresenter implements BasePresenter {

    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * params goes through ParamsConverter before sending; a new request is made on each call.
     */
    public void login(Map<String, String> params) {
        ApiManager.getApiService().login(
                ApiManager.getCommonParam(),
                ParamsConverter.convert(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<UserInfo>>(new ResultCallback<UserInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        view.onLoginSuccess(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The Throwable is dropped, so the view learns only that login failed, not
                        // why.
                        view.onLoginFailed();
                    }

                    @Override
                    public void onFinish() {
                    }
                }) {
                });
    }
}
