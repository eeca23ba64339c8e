/*
 * Performs the map screen's network requests. saveLocation and requestLocations go through
 * ApiManager's service with the common parameters. They run on an RxJava io thread and deliver to
 * an ApiResponseSubscriber on the Android main thread. searchAddresses instead sends a plain
 * OkHttp GET for place suggestions, and its callbacks run on an OkHttp worker thread, so callers
 * must switch threads before touching views. Each search callback ends with either onFailure or
 * onSuccess, then onFinish.
 */
package com.synetra.ehar.map.model;

import android.net.Uri;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.synetra.ehar.map.entity.BaiduAddressDo;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.server.ApiManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.schedulers.Schedulers;

public class MapSearchModel implements BaseModel {


    public void saveLocation(Map<String, String> params, ResultCallback callback) {
        ApiManager.getApiService().updateLocation(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    public void requestLocations(Map<String, String> params, ResultCallback<List<JFWLoaction>> callback) {
        ApiManager.getApiService().getLocationLists(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<JFWLoaction>>>(callback) {

                });
    }

    public void searchAddresses(Map<String,String> params,ResultCallback<List<BaiduAddressDo.ResultsBean>> callback){
        sendSearchRequest(params, callback);
    }

    private void sendSearchRequest(Map<String, String> params, final ResultCallback<List<BaiduAddressDo.ResultsBean>> callback) {
        OkHttpClient client=new OkHttpClient();
        // The base URL comes from the eha.server system property, with a default. Only the query
        // goes through Uri.encode, so typed spaces or non-ASCII text stay valid in the URL.
        Request request=new Request.Builder().url(System.getProperty("eha.server", "http://api.map.baidu.com") + "/place/v2/suggestion?" +
                "q="+Uri.encode(params.get("query"))+"&region="+params.get("region")+"&output="+params.get("output")+"&ak="+params.get("ak")+"&mcode=YOUR_MCODE")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is passed on wrapped around the IOException. With a null
                // callback, the error is dropped.
                if(callback!=null) {
                    callback.onFailure(new Throwable(e));
                    callback.onFinish();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the callback check, so the response is consumed even
                // when no callback is set.
                String temp=response.body().string();
                if(callback!=null){
                    BaiduAddressDo dto=null;
                    // A JSON parse error leaves dto null, which routes to the failure branch below
                    // with an empty message.
                    try {
                        dto=new Gson().fromJson(temp,BaiduAddressDo.class);
                    }catch (JsonParseException e){
                    }
                    // A missing result list is reported as a failure, just like an unparseable
                    // body.
                    if(dto==null||dto.getResult()==null){
                        callback.onFailure(new Throwable(""));
                        callback.onFinish();
                    }else{
                        callback.onSuccess(dto.getResult());
                        callback.onFinish();
                    }
                }
            }
        });
    }
}
