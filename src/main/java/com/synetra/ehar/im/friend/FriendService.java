/*
 * Sends the friend-related requests to the server: listing friends, searching users, reading,
 * sending, accepting, rejecting and clearing friend applications, deleting a friend and
 * blacklisting. Each method follows one pattern. It takes the API service from ApiManager and
 * passes the shared common parameters plus the caller's map converted by ParamsConverter. The
 * request runs on the IO scheduler, and the result is delivered on the Android main thread to an
 * ApiResponseSubscriber that wraps the caller's ResultCallback. The class has no fields, so calls
 * can be made in any order, and callers get results only through the callback.
 */
package com.synetra.ehar.im.friend;

import com.frame.base.util.ParamsConverter;
import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.synetra.ehar.im.entity.FriendApplyItemDo;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.server.ApiManager;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述：friend包下访问网络的一些操作
 */
public class FriendService implements BaseModel {
    /**
     * 获取通讯录列表
     */
    public void fetchFriends(Map<String, String> params, final ResultCallback callback) {


        // The subscriber is typed for a list of FriendItemDo. observeOn puts the callback on the
        // main thread, so callers can update views from it directly.
        ApiManager.getApiService()
                .getFriendLists(
                        ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<FriendItemDo>>>(callback) {
                });
    }

    /**
     * 删除好友
     */
    public void deleteFriend(Map<String, String> params, final ResultCallback callback) {


        // This subscriber uses the raw ShowApiResponse, so unlike the list fetches it declares no
        // element type for the result.
        ApiManager.getApiService()
                .deleteFriend(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * 新的朋友，查询朋友
     */
    public void fetchRecommendFriends(Map<String, String> params, final ResultCallback callback) {


        // Goes to the searchUsers endpoint, using whatever search keys the caller put in params.
        ApiManager.getApiService()
                .searchUsers(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<FriendItemDo>>>(callback) {
                });
    }

    /**
     * 新的朋友，查询朋友详情
     */
    public void fetchFriendDetail(Map<String, String> params, final ResultCallback callback) {


        // Calls the same searchUsers endpoint as fetchRecommendFriends, with the same response
        // type. Only the params the caller supplies tell the two apart.
        ApiManager.getApiService()
                .searchUsers(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<FriendItemDo>>>(callback) {
                });
    }

    /**
     * 获取好友申请列表
     */
    public void fetchFriendApplies(Map<String, String> params, final ResultCallback callback) {


        // Typed for a list of FriendApplyItemDo, the application entries, rather than friend
        // entries.
        ApiManager.getApiService()
                .getFriendApplyLists(
                        ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<FriendApplyItemDo>>>(callback) {
                });
    }

    /**
     * 拒绝好友申请
     */
    public void rejectFriendApply(Map<String, String> params, final ResultCallback callback) {


        // Rejecting goes to refuseFriend, and the result carries no typed payload.
        ApiManager.getApiService()
                .refuseFriend(
                        ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * 已同意好友申请
     */
    public void agreeFriendApply(Map<String, String> params, final ResultCallback callback) {

        // Accepting goes to confirmFriend. Like the other action calls, it uses the raw
        // ShowApiResponse.
        ApiManager.getApiService()
                .confirmFriend(
                        ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * 申请好友
     */
    public void sendFriendApply(Map<String, String> params, final ResultCallback callback) {

        // Creates a new application through applyFriend. The Subscription returned by subscribe is
        // not kept here, so the request runs until it completes.
        ApiManager.getApiService()
                .applyFriend(
                        ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });

    }

    /**
     * 加入黑名单
     */
    public void addToBlacklist(Map<String, String> params, final ResultCallback callback) {


        // Blacklisting goes to addBlackFriend with the same common parameters as every other call.
        ApiManager.getApiService()
                .addBlackFriend(
                        ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

    /**
     * 清空好友申请
     */
    public void clearFriendApplies(Map<String, String> params, final ResultCallback callback) {


        // Clearing applications is sent to deleteFriendApply. What gets cleared depends only on
        // the params given.
        ApiManager.getApiService()
                .deleteFriendApply(
                        ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {
                });
    }

}
