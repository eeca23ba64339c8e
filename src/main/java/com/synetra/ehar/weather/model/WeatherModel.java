/*
 * Fetches weather data through the shared API service. The request sends the common parameters
 * along with the caller's map run through ParamsConverter. It runs on an IO thread, and the result
 * is observed on the Android main thread. An ApiResponseSubscriber wrapping the given callback
 * receives the result.
 */
package com.synetra.ehar.weather.model;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.server.ApiManager;
import com.synetra.ehar.weather.WeatherDo;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeatherModel implements BaseModel{

    public void getWeatherInfo(Map<String, String> params, ResultCallback<WeatherDo> callback) {
        ApiManager.getApiService().getWeather(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<WeatherDo>>(callback) {

                });
    }
}
