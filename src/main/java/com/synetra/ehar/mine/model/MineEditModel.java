package com.synetra.ehar.mine.model;

import com.frame.base.callback.ApiCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.impl.ShowApiResponseCallback;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsUtil;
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
    public void saveMineInfo(Map<String, String> params, ApiCallback<MineEditResultDo> callback) {

        ApiManager.init();
        ApiManager.getService().saveMineInfo(
                ApiManager.getToken(),
                ParamsUtil.buildParams(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiResponseCallback<ShowApiResponse<MineEditResultDo>>(callback) {
                });
    }

    //请求我的详细信息
    public void fetchMineDetail(Map<String, String> params, ApiCallback<MineDtlInfoResultDo> callback) {

        ApiManager.init();
        ApiManager.getService().fetchMineDetail(
                ApiManager.getToken(),
                ParamsUtil.buildParams(params)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiResponseCallback<ShowApiResponse<MineDtlInfoResultDo>>(callback) {
                });
    }


}
