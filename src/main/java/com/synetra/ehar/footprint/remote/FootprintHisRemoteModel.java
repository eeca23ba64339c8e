package com.synetra.ehar.footprint.remote;

import com.frame.base.callback.RequestCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.support.ResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamUtils;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.List;
import java.util.Map;

import rx.g.c;

public class FootprintHisRemoteModel implements BaseModel {
    public void loadFootprints(Map<String, String> map, final RequestCallback<List<FootprintItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService()
                .getHisFootprintList(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse<List<FootprintItemDo>>>(loadCallback) {

                });
    }

    public void loadFootprintPage(Map<String, String> map, final RequestCallback<List<FootprintItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService()
                .getHisFootprintList(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse<List<FootprintItemDo>>>(loadCallback) {

                });
    }

    public void loadComments(Map<String, String> map, final RequestCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .getHisComments(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    public void deleteFootprint(Map<String, String> map, final RequestCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .deleteFootprint(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    public void likeFootprint(Map<String, String> map, final RequestCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .likeFootprint(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    public void collectFootprint(Map<String, String> map, final RequestCallback loadCallback) {
        ApiManager.getInstance().getApiService()
                .collectFootprint(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }
}
