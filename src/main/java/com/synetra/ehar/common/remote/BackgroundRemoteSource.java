/*
 * Fetches a system configuration item, parsed as BackgroundItemDo, from the API with the common
 * params plus the caller's converted map. The call runs on the io scheduler, and results reach the
 * callback on the Android main thread.
 */
package com.synetra.ehar.common.remote;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.util.ParamsConverter;
import com.frame.base.mvp.model.BaseModel;
import com.synetra.ehar.common.entity.BackgroundItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackgroundRemoteSource implements BaseModel {
    /**
     * Returns at once; the callback receives the result later.
     */
    public void fetchBackground(Map<String, String> params, ResultCallback callback) {
        ApiManager.getApiService().getSystemConfigItem(ApiManager.getCommonParam(), ParamsConverter.convert(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<BackgroundItemDo>>(callback) {

                });
    }
}
