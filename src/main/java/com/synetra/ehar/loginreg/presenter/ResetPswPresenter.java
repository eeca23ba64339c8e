/*
 * Calls the forget-password endpoint and reports to a generic BaseView. Each callback is tagged
 * with the caller's tag, so one view can tell several requests apart. Like the login presenter, it
 * subscribes on the io scheduler and observes on the main thread, and the response data is passed
 * on untyped.
 */
package com.synetra.ehar.loginreg.presenter;

import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码时重设密码
 */
public class ResetPswPresenter implements BasePresenter {

    private BaseView view;

    public ResetPswPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * tag is final because the anonymous callback captures it; it comes back unchanged in both
     * onRequestSuccess and onRequestFailure.
     */
    public void resetPassword(Map<String, String> params, final int tag) {
        ApiManager.getApiService().forgetPassword(
                ApiManager.getCommonParam(),
                ParamsConverter.convert(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        view.onRequestSuccess(data, tag);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.onRequestFailure(tag);
                    }
                }) {
                });
    }
}
