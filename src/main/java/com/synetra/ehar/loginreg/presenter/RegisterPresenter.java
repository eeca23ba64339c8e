/*
 * Sends the registration request and reports back to a RegisterView through the same pipeline as
 * login. The call carries the common Cache-Control value and the converted parameters, runs on the
 * io scheduler and delivers its callbacks on the main thread. Success calls the view's
 * onLoginSuccess with the returned UserInfo, so a completed registration is handled like a login.
 */
package com.synetra.ehar.loginreg.presenter;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.loginreg.entity.UserInfo;
import com.synetra.ehar.loginreg.view.RegisterView;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册请求,结果回传页面
 */
public class RegisterPresenter implements BasePresenter {

    private RegisterView view;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    public void register(Map<String, String> params) {
        ApiManager.getApiService().register(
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
                        // The error is discarded; onResetError is the only failure signal the view
                        // receives.
                        view.onResetError();
                    }

                    @Override
                    public void onFinish() {
                    }
                }) {
                });
    }
}
