/*
 * Bridges the feedback model and a BaseView: it creates its own MineInfoModel and turns each model
 * callback into a view call tagged with the caller's request code.
 */
package com.synetra.ehar.mine.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.mine.model.MineInfoModel;

import java.util.Map;

public class MineInfoPresenter implements BasePresenter {

    private BaseView view;
    private MineInfoModel model;

    public MineInfoPresenter(BaseView view) {
        this.view = view;
        model = new MineInfoModel();
    }


    //提交意见反馈
    public void submitFeedback(Map<String, String> params, final int requestCode) {
        // Each override runs the base ResponseCallback behaviour first, then forwards to the view
        // with the same requestCode, which lets one view tell several requests apart.
        model.submitFeedback(params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                view.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }

            @Override
            public void onFailure(Throwable err) {
                super.onFailure(err);
                view.onRequestFailure(requestCode);
            }
        });
    }

}
