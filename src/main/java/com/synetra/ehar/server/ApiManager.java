/*
 * Builds the Retrofit ApiService on first use and keeps it in a static field for all later calls.
 * The service uses the base URL from BaseApplication.config, Gson for bodies and the RxJava call
 * adapter. The RxJava adapter is why the presenters can chain subscribeOn and observeOn on each
 * call.
 */
package com.synetra.ehar.server;

import com.frame.base.app.BaseApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建后台接口的 ApiService
 */
public class ApiManager {
    private static ApiManager instance;
    private static ApiService apiService;

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public static ApiService getApiService() {
        if (apiService == null) {
            // The base URL is read only on this first call, so changing the config afterwards does
            // not affect the cached service.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.config.getBaseUrl())
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /** 所有接口请求携带的 Cache-Control 值 */
    public static String getCommonParam() {
        // The presenters pass this as the first argument of each request.
        return "no-cache";
    }
}
