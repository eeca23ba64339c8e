package com.synetra.ehar.footprint.remote;

import com.frame.base.callback.RequestCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.support.ResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamUtils;
import com.synetra.ehar.footprint.entity.CommentItemDo;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.List;
import java.util.Map;

import rx.g.c;

public class FootprintRemoteModel implements BaseModel {

    public void loadFootprints(Map<String, String> map, final RequestCallback<List<FootprintItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService()
                .getFootprintList(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse>(loadCallback) {

                });
    }

    public void loadFootprintPage(Map<String, String> map, final RequestCallback<List<FootprintItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService().getFootprintPage(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse<List<FootprintItemDo>>>(loadCallback) {

                });
    }

    public void loadComments(Map<String, String> map, final RequestCallback<List<CommentItemDo>> loadCallback) {
        ApiManager.getInstance().getApiService().getCommentList(ApiManager.getCommonParam(), ParamUtils.buildParams(map))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ResponseSubscriber<ShowApiResponse<List<CommentItemDo>>>(loadCallback) {

                });
    }
}
