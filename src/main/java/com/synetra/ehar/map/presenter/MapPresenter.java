package com.synetra.ehar.map.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.map.model.MapSearchModel;

import java.util.Map;

/**
 * Passes map model results to the view, each tagged with the request code its caller gave.
 */
public class MapPresenter implements BasePresenter {
    private BaseView view;
    private MapSearchModel model;

    public MapPresenter(BaseView view) {
        this.view = view;
        model = new MapSearchModel();
    }

    public void saveUserLocation(Map<String, String> params, final int requestCode) {
        model.saveLocation(params, callback(requestCode));
    }

    public void loadLocations(Map<String, String> params, final int requestCode) {
        model.requestLocations(params, callback(requestCode));
    }

    /**
     * Each request gets its own callback, so requests running at the same time keep their own
     * codes. Success, failure and finish each reach the view with that code.
     */
    private ResponseCallback callback(final int requestCode) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                view.onRequestFinish(requestCode);
            }
        };
    }
}
