/*
 * Issues the mobile binding and email code check requests. Each is built from the common
 * parameters and the converted caller map, executed on the Rx io scheduler and observed on the
 * main thread.
 */
package com.synetra.ehar.mine.model;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关于“我的”网络请求
 */
public class MineNetModel {

    /**
     * Uses a raw ResultCallback and a raw ShowApiResponse, so the callback receives the result
     * without a declared type.
     */
    public void bindMobile(Map<String, String> params, ResultCallback callback) {

        ApiManager.getApiService().bindMobile(
                ApiManager.getCommonParam(),
                ParamsConverter.convert(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * Same pipeline as bindMobile, differing only in the API method called.
     */
    public void checkEmailCode(Map<String, String> params, ResultCallback callback) {

        ApiManager.getApiService().checkEmailCode(
                ApiManager.getCommonParam(),
                ParamsConverter.convert(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }
}
