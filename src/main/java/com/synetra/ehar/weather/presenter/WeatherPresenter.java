package com.synetra.ehar.weather.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.weather.WeatherDo;
import com.synetra.ehar.weather.model.WeatherModel;

import java.util.Map;

public class WeatherPresenter implements BasePresenter{

    private BaseView mIView;
    private WeatherModel mWeatherModel;

    public WeatherPresenter(BaseView iView) {
        this.mIView = iView;
        mWeatherModel = new WeatherModel();
    }

    public void getWeatherInfo(Map<String, String> params, final int type) {
        mWeatherModel.getWeatherInfo(params, new ResponseCallback<WeatherDo>() {
            @Override
            public void onSuccess(WeatherDo wd) {
                super.onSuccess(wd);
                mIView.onRequestSuccess(wd, type);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                mIView.onRequestFailure(type);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mIView.onRequestFinish(type);
            }
        });
    }
}
