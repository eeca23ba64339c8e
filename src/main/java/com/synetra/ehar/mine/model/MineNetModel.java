package com.synetra.ehar.mine.model;

import com.frame.base.callback.ApiCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.impl.ShowApiResponseCallback;
import com.frame.base.util.ParamsUtil;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关于“我的”网络请求
 */
public class MineNetModel {

    public void submitMineEdit(Map<String, String> params, ApiCallback callback) {

        ApiManager.init();
        ApiManager.getService().submitMineEdit(
                ApiManager.getToken(),
                ParamsUtil.buildParams(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiResponseCallback<ShowApiResponse>(callback) {
                });
    }

    public void submitMineSetting(Map<String, String> params, ApiCallback callback) {

        ApiManager.init();
        ApiManager.getService().submitMineSetting(
                ApiManager.getToken(),
                ParamsUtil.buildParams(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiResponseCallback<ShowApiResponse>(callback) {
                });
    }
}
