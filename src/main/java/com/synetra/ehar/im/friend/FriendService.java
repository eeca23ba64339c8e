package com.synetra.ehar.im.friend;

import com.frame.base.util.RequestSigner;
import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseService;
import com.synetra.ehar.im.entity.FriendApplyItemDo;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.List;
import java.util.Map;

import rx.a.b.a_2;
import rx.g.c;

/**
 * 文件描述：friend包下访问网络的一些操作
 */
public class FriendService implements BaseService {
    /**
     * 获取通讯录列表
     */
    public void fetchFriends(Map<String, String> params, final ResultCallback callback) {

        ApiManager.init();

        ApiManager.getApi()
                .listFriends(
                        ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse<List<FriendItemDo>>>(callback) {
                });
    }

    /**
     * 删除好友
     */
    public void deleteFriend(Map<String, String> params, final ResultCallback callback) {

        ApiManager.init();

        ApiManager.getApi()
                .removeFriend(ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * 新的朋友，查询朋友
     */
    public void fetchRecommendFriends(Map<String, String> params, final ResultCallback callback) {

        ApiManager.init();

        ApiManager.getApi()
                .queryFriends(ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse<List<FriendItemDo>>>(callback) {
                });
    }

    /**
     * 新的朋友，查询朋友详情
     */
    public void fetchFriendDetail(Map<String, String> params, final ResultCallback callback) {

        ApiManager.init();

        ApiManager.getApi()
                .queryFriends(ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse<FriendItemDo>>(callback) {
                });
    }

    /**
     * 获取好友申请列表
     */
    public void fetchFriendApplies(Map<String, String> params, final ResultCallback callback) {

        ApiManager.init();

        ApiManager.getApi()
                .listFriendApplies(
                        ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse<List<FriendApplyItemDo>>>(callback) {
                });
    }

    /**
     * 拒绝好友申请
     */
    public void rejectFriendApply(Map<String, String> params, final ResultCallback callback) {

        ApiManager.init();

        ApiManager.getApi()
                .rejectFriendApply(
                        ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * 已同意好友申请
     */
    public void agreeFriendApply(Map<String, String> params, final ResultCallback callback) {
        ApiManager.init();

        ApiManager.getApi()
                .agreeFriendApply(
                        ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * 申请好友
     */
    public void sendFriendApply(Map<String, String> params, final ResultCallback callback) {
        ApiManager.init();

        ApiManager.getApi()
                .sendFriendApply(
                        ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });

    }

    /**
     * 修改好友备注
     */
    public void updateFriendRemark(Map<String, String> params, final ResultCallback callback) {

        ApiManager.init();

        ApiManager.getApi()
                .updateFriendRemark(
                        ApiManager.getToken(), RequestSigner.signParams(params))
                .d(c.e())
                .a(a_2.a())
                .b(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

}
