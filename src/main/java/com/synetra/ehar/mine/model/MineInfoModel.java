/*
 * Posts user feedback through the API service's submitFeedback call, combining the common
 * parameters with the converted caller map.
 */
package com.synetra.ehar.mine.model;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineInfoModel implements BaseModel {

    public MineInfoModel() {

    }

    //提交意见反馈
    public void submitFeedback(Map<String, String> params, ResultCallback<Object> callback) {

        // Runs on the io scheduler and reports to the callback on the main thread; the response
        // body is left untyped as Object.
        ApiManager.getApiService().submitFeedback(
                ApiManager.getCommonParam(),
                ParamsConverter.convert(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<Object>>(callback) {
                });
    }

}
