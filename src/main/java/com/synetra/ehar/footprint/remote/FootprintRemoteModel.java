/*
 * Sends comment requests to the shared API service through the same RxJava pipeline as the
 * footprint model. The request runs on the io scheduler, results are delivered on the Android main
 * thread, and an ApiResponseSubscriber wraps the caller's ResultCallback. Each call adds the
 * common parameters and the converted request map. The class keeps no state and returns nothing,
 * so results reach callers only through the callback.
 */
package com.synetra.ehar.footprint.remote;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.footprint.entity.CommentItemDo;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FootprintRemoteModel implements BaseModel {

    /**
     * The subscriber is typed with a raw ShowApiResponse, while the callback declares a footprint
     * list.
     */
    public void addComment(Map<String, String> map, final ResultCallback<List<FootprintItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService()
                .addDynamicComment(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    /**
     * The subscriber's response type matches the callback's List of FootprintItemDo.
     */
    public void deleteComment(Map<String, String> map, final ResultCallback<List<FootprintItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService().deleteDynamicComment(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<FootprintItemDo>>>(loadCallback) {

                });
    }

    /**
     * The typed subscriber lets the callback receive a List of CommentItemDo directly.
     */
    public void loadComments(Map<String, String> map, final ResultCallback<List<CommentItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService().getDynamicComments(ApiManager.getCommonParam(), ParamsConverter.convert(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<CommentItemDo>>>(loadCallback) {

                });
    }
}
