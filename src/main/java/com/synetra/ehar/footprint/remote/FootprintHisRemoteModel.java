/*
 * Sends footprint requests to the shared API service and routes each response to the caller's
 * ResultCallback. Every method follows the same pipeline. It gets the service from the ApiManager
 * singleton and calls one endpoint with the common parameters plus the converted request map. The
 * call runs on RxJava's io scheduler and delivers results on the Android main thread. An
 * ApiResponseSubscriber that wraps the callback consumes the result. The class keeps no state, so
 * calls may be made in any order. Nothing is returned, so callers hear about the result only
 * through the callback, which arrives on the main thread.
 */
package com.synetra.ehar.footprint.remote;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FootprintHisRemoteModel implements BaseModel {
    public void loadFootprints(Map<String, String> map, final ResultCallback<List<FootprintItemDo>> loadCallback) {
        // Each call builds a fresh chain. subscribeOn moves the request off the calling thread,
        // and observeOn makes the subscriber, and so the callback, run on the main thread.
        ApiManager.getInstance().getApiService()
                .getDynamicLists(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<FootprintItemDo>>>(loadCallback) {

                });
    }

    /**
     * This has the same pipeline as loadFootprints but calls the getDynamicListsAlt endpoint.
     */
    public void loadFootprintPage(Map<String, String> map, final ResultCallback<List<FootprintItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService()
                .getDynamicListsAlt(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<FootprintItemDo>>>(loadCallback) {

                });
    }

    /**
     * The subscriber uses the raw ShowApiResponse type, so the payload reaches the callback
     * untyped.
     */
    public void addFootprint(Map<String, String> map, final ResultCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .addDynamic(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    public void deleteFootprint(Map<String, String> map, final ResultCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .deleteDynamic(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    /**
     * Add and delete action calls differ only in the endpoint; the map decides which footprint and
     * action are affected.
     */
    public void addFootprintAction(Map<String, String> map, final ResultCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .addDynamicAction(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    public void deleteFootprintAction(Map<String, String> map, final ResultCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .deleteDynamicAction(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }
}
