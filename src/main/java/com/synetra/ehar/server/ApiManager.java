package com.synetra.ehar.server;

import com.frame.base.app.BaseApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// Builds the Retrofit ApiService for the app's backend (base URL from BaseApplication.config), once.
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

    // value of the Cache-Control header every ApiService call sends
    public static String getCommonParam() {
        return "no-cache";
    }
}
