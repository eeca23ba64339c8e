/*
 * Drives the settings requests for mobile and email binding. It owns a MineNetModel and relays
 * each result to the BaseView as success, failure and finish calls carrying the caller's request
 * code.
 */
package com.synetra.ehar.mine.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.mine.model.MineNetModel;

import java.util.Map;

public class MineSettingPresenter implements BasePresenter {

    private BaseView view;
    private MineNetModel model;

    public MineSettingPresenter(BaseView view) {
        this.view = view;
        model = new MineNetModel();
    }


    /**
     * The base callback handling runs before each view call; requestCode is final so the anonymous
     * callback can pass it back.
     */
    public void bindMobile(Map<String, String> params, final int requestCode) {
        model.bindMobile(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                view.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onFailure(Throwable err) {
                super.onFailure(err);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    /**
     * Routes to the model's checkEmailCode request and relays its results the same way as
     * bindMobile, under the given requestCode.
     */
    public void bindEmail(Map<String, String> params, final int requestCode) {
        model.checkEmailCode(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                view.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onFailure(Throwable err) {
                super.onFailure(err);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }


}
