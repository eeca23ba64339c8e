/*
 * Runs a place search through MapSearchModel and reports to a BaseView, tagging each callback with
 * the caller's request code. onSuccess forwards the matches to onRequestSuccess, and onFinish
 * forwards to onRequestFinish with the same code.
 */
package com.synetra.ehar.map.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.map.entity.BaiduAddressDo;
import com.synetra.ehar.map.model.MapSearchModel;

import java.util.List;
import java.util.Map;

public class MapSearchPresenter implements BasePresenter {
    private BaseView view;
    private MapSearchModel model;

    public MapSearchPresenter(BaseView view) {
        this.view = view;
        // Each presenter creates and keeps its own model instance.
        model = new MapSearchModel();
    }

    /** 搜索失败时保留上次的列表 */
    public void search(Map<String, String> params, final int requestCode) {
        // requestCode is captured by the callback so the view can tell this search apart from its
        // other requests.
        model.searchAddresses(params, new ResponseCallback<List<BaiduAddressDo.ResultsBean>>() {
            @Override
            public void onSuccess(List<BaiduAddressDo.ResultsBean> data) {
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFinish() {
                view.onRequestFinish(requestCode);
            }
        });
    }
}
