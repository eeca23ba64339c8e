/*
 * Connects a BaseView to the footprint endpoints by handing each request map to a
 * FootprintHisRemoteModel that this class creates itself. Each request wraps the view in a
 * ResponseCallback that first runs the base callback's own handling and then reports to the view,
 * tagged with the caller's requestCode so one view can tell concurrent requests apart. On success,
 * list loads pass the list, add and delete calls pass the raw response, and the two action calls
 * pass the row position instead of the response. Failures reach the view as just the requestCode,
 * without the exception. Every request also reports onFinish to the view.
 */
package com.synetra.ehar.footprint.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.footprint.remote.FootprintHisRemoteModel;

import java.util.List;
import java.util.Map;

public class FootprintHisPresenter implements BasePresenter {
    /**
     * Receives every callback; the presenter holds it for its whole lifetime.
     */
    private BaseView view;
    /**
     * Created once per presenter in the constructor and shared by all requests.
     */
    private FootprintHisRemoteModel model;

    public FootprintHisPresenter(BaseView view) {
        this.view = view;
        this.model = new FootprintHisRemoteModel();
    }

    public void loadFootprints(Map<String, String> map, final int requestCode) {
        model.loadFootprints(map, new ResponseCallback<List<FootprintItemDo>>() {
            @Override
            public void onSuccess(List<FootprintItemDo> footprintItemDos) {
                // Delegates so that the base success handling and the view update happen in one
                // place.
                handleList(footprintItemDos);
            }

            public void handleList(List<FootprintItemDo> footprintItemDos) {
                // Inside the anonymous class, super refers to ResponseCallback. Its success
                // handling runs before the view sees the list.
                super.onSuccess(footprintItemDos);
                view.onRequestSuccess(footprintItemDos,requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                // The Throwable goes only to the base handler; the view learns just which request
                // failed.
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                // The finish notification is independent of success or failure; when it arrives
                // relative to them depends on the callback framework.
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void loadFootprintPage(Map<String, String> map, final int requestCode) {
        model.loadFootprintPage(map, new ResponseCallback<List<FootprintItemDo>>() {
            @Override
            public void onSuccess(List<FootprintItemDo> result) {
                handleList(result);
            }

            public void handleList(List<FootprintItemDo> result) {
                super.onSuccess(result);
                view.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void addFootprint(Map<String, String> map, final int requestCode) {
        model.addFootprint(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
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
     * On success the view gets the caller's position rather than the server response, so it can
     * update that one row.
     */
    public void addFootprintAction(Map<String, String> map, final int requestCode, final int position) {
        model.addFootprintAction(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // The position is boxed to an Integer and passed as the result object.
                view.onRequestSuccess(position, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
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
     * It mirrors addFootprintAction: success reports the given position, not the response body.
     */
    public void deleteFootprintAction(Map<String, String> map, final int requestCode, final int position) {
        model.deleteFootprintAction(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(position, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void deleteFootprint(Map<String, String> map, final int requestCode) {
        model.deleteFootprint(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void reloadComments(Map<String, String> map, final int requestCode) {
        model.addFootprint(map, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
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
