/*
 * Fetches a list of districts from the server and delivers it to a callback on the Android main
 * thread. fetchDistricts passes two things to getDistricts: ApiManager's common parameters and the
 * caller's map converted through ParamsConverter. It runs the request on an IO thread and hands
 * the response to an ApiResponseSubscriber wrapping the callback.
 */
package com.synetra.ehar.common;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.common.entity.District;
import com.synetra.ehar.server.ApiManager;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取国家或某国的地区列表
 */
public class DistrictRepository implements BaseModel {
    /**
     * The call returns nothing. The request starts at once and its outcome reaches the caller only
     * through the callback.
     */
    public void fetchDistricts(Map<String, String> params, ResultCallback<List<District>> callback) {
        ApiManager.getApiService().getDistricts(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<District>>>(callback) {

                });
    }
}
