package com.synetra.ehar.common.remote;

import com.frame.base.callback.ApiCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.impl.ResponseSubscriber;
import com.frame.base.http.ParamsBuilder;
import com.frame.base.mvp.model.BaseModel;
import com.synetra.ehar.common.entity.BackgroundItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

public class BackgroundRemoteSource implements BaseModel {
    public void fetchBackground(Map<String, String> confirmParam, ApiCallback callback) {
        ApiManager.getInstance();
        ApiManager.getService().fetchBackground(ApiManager.getUrl(), ParamsBuilder.build(confirmParam)).d(rx.g.c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse<BackgroundItemDo>>(callback) {

                });
    }
}
