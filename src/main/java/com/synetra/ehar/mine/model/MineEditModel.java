/*
 * Sends the user-profile save and profile detail requests through the shared API service. Each
 * request carries the common parameters plus the caller's map converted by ParamsConverter. Both
 * calls run the request on the Rx io scheduler and deliver to the main thread, where an
 * ApiResponseSubscriber hands the typed response to the given callback.
 */
package com.synetra.ehar.mine.model;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.mine.entity.MineDtlInfoResultDo;
import com.synetra.ehar.mine.entity.MineEditResultDo;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * model层去完成数据的处理和从网络获取数据
 */
public class MineEditModel implements BaseModel {


    public MineEditModel() {

    }

    //请求保存用户信息
    public void saveMineInfo(Map<String, String> params, ResultCallback<MineEditResultDo> callback) {

        // The subscriber is an empty anonymous subclass wrapping the callback; the result type,
        // MineEditResultDo here and MineDtlInfoResultDo below, fixes what the callback receives.
        ApiManager.getApiService().editUserInfo(
                ApiManager.getCommonParam(),
                ParamsConverter.convert(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<MineEditResultDo>>(callback) {
                });
    }

    //请求我的详细信息
    public void fetchMineDetail(Map<String, String> params, ResultCallback<MineDtlInfoResultDo> callback) {

        ApiManager.getApiService().getUserInfo(
                ApiManager.getCommonParam(),
                ParamsConverter.convert(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<MineDtlInfoResultDo>>(callback) {
                });
    }


}
