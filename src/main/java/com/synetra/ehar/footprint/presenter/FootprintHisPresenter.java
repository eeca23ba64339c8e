package com.synetra.ehar.footprint.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.footprint.remote.FootprintHisRemoteModel;

import java.util.List;
import java.util.Map;

public class FootprintHisPresenter implements BasePresenter {
    private BaseView view;
    private FootprintHisRemoteModel model;

    public FootprintHisPresenter(BaseView view) {
        this.view = view;
        this.model = new FootprintHisRemoteModel();
    }

    public void loadFootprints(Map<String, String> map, final int position) {
        model.loadFootprints(map, new ResponseCallback<List<FootprintItemDo>>() {
            @Override
            public void onSuccess(List<FootprintItemDo> footprintItemDos) {
                handleList(footprintItemDos);
            }

            public void handleList(List<FootprintItemDo> footprintItemDos) {
                super.onSuccess(footprintItemDos);
                view.onRequestSuccess(footprintItemDos,position);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(position);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(position);
            }
        });
    }

    public void loadFootprintPage(Map<String, String> map, final int position) {
        model.loadFootprintPage(map, new ResponseCallback<List<FootprintItemDo>>() {
            @Override
            public void onSuccess(List<FootprintItemDo> result) {
                handleList(result);
            }

            public void handleList(List<FootprintItemDo> result) {
                super.onSuccess(result);
                view.onRequestSuccess(result, position);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(position);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(position);
            }
        });
    }

    public void loadComments(Map<String, String> map, final int position) {
        model.loadComments(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, position);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(position);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(position);
            }
        });
    }

    public void likeFootprint(Map<String, String> map, final int position, final int value) {
        model.likeFootprint(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(value, position);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(position);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(position);
            }
        });
    }

    public void collectFootprint(Map<String, String> map, final int position, final int value) {
        model.collectFootprint(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(value, position);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(position);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(position);
            }
        });
    }

    public void deleteFootprint(Map<String, String> map, final int position) {
        model.deleteFootprint(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, position);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(position);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(position);
            }
        });
    }

    public void reloadComments(Map<String, String> map, final int position) {
        model.loadComments(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, position);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(position);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(position);
            }
        });
    }
}
