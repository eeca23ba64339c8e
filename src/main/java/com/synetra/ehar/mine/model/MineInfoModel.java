package com.synetra.ehar.mine.model;

import com.frame.base.callback.ApiCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.impl.ShowApiResponseCallback;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsUtil;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineInfoModel implements BaseModel {

    public MineInfoModel() {

    }

    //网络请求我的信息
    public void fetchMineInfo(Map<String, String> params, ApiCallback<Object> callback) {

        ApiManager.init();
        ApiManager.getService().fetchMineInfo(
                ApiManager.getToken(),
                ParamsUtil.buildParams(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiResponseCallback<ShowApiResponse<Object>>(callback) {
                });
    }

}
