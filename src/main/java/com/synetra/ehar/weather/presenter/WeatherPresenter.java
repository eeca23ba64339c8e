/*
 * Links a view to WeatherModel. Each weather request carries a caller-chosen request code, and the
 * model's success, failure and finish events go to the view tagged with that code, so one view can
 * tell its separate requests apart.
 */
package com.synetra.ehar.weather.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.weather.WeatherDo;
import com.synetra.ehar.weather.model.WeatherModel;

import java.util.Map;

public class WeatherPresenter implements BasePresenter{

    private BaseView mView;
    private WeatherModel mWeatherModel;

    public WeatherPresenter(BaseView view) {
        this.mView = view;
        mWeatherModel = new WeatherModel();
    }

    public void getWeatherInfo(Map<String, String> params, final int requestCode) {
        mWeatherModel.getWeatherInfo(params, new ResponseCallback<WeatherDo>() {
            @Override
            public void onSuccess(WeatherDo weather) {
                // The base callback's handling runs before the view is told, and the same order
                // holds in the other two overrides.
                super.onSuccess(weather);
                mView.onRequestSuccess(weather, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                mView.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.onRequestFinish(requestCode);
            }
        });
    }
}
