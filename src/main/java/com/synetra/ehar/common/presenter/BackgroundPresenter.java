/*
 * Links a view to BackgroundRemoteSource. loadBackground forwards the request parameters and
 * passes each outcome to the view tagged with the caller's requestCode, so one view can tell
 * several requests apart.
 */
package com.synetra.ehar.common.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.common.entity.BackgroundItemDo;
import com.synetra.ehar.common.remote.BackgroundRemoteSource;

import java.util.Map;

public class BackgroundPresenter implements BasePresenter {

    private BackgroundRemoteSource repository;
    private BaseView view;

    public BackgroundPresenter(BaseView view) {
        this.view = view;
        repository = new BackgroundRemoteSource();
    }

    public void loadBackground(Map<String, String> params, final int requestCode) {
        repository.fetchBackground(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The cast assumes the response payload is a BackgroundItemDo.
                handleBackground((BackgroundItemDo) obj);
            }

            public void handleBackground(BackgroundItemDo item) {
                // Each super call keeps ResponseCallback's own handling and runs before the view
                // is told.
                super.onSuccess(item);
                view.onRequestSuccess(item,requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The view gets onRequestFinish in addition to the success or failure call.
                view.onRequestFinish(requestCode);
            }

        });
    }

}
