package com.synetra.ehar.weather.model;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.IModel;
import com.frame.base.util.RequestSigner;
import com.synetra.ehar.server.ApiManager;
import com.synetra.ehar.weather.WeatherDo;

import java.util.Map;

import rx.g.c;

public class WeatherModel implements IModel{

    public void getWeatherInfo(Map<String, String> params, ResultCallback<WeatherDo> callback) {
        // make sure the api manager is set up before the service is used
        ApiManager.getInstance();
        ApiManager.getApiService().getWeatherInfo(ApiManager.getCommonParam(), RequestSigner.signParams(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse<WeatherDo>>(callback) {

                });
    }
}
