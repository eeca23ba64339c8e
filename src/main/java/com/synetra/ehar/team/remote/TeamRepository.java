/*
 * Wraps the team endpoints of ApiManager's API service. Each public method sends the caller's
 * parameter map, converted by ParamsConverter, together with ApiManager.getCommonParam(), and
 * returns at once without waiting for a reply. The request is subscribed on Rx's io scheduler and
 * observed on the Android main thread, so the ApiResponseSubscriber built around the caller's
 * callback receives its events on the main thread. The class keeps no fields, so calls share no
 * state here and may be made in any order.
 */
package com.synetra.ehar.team.remote;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.server.ApiManager;
import com.synetra.ehar.team.entity.GroupApplyItemDo;
import com.synetra.ehar.team.entity.GroupMemberDo;
import com.synetra.ehar.team.entity.TeamDo;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamRepository implements BaseModel {
	
	

    /**
     * 创建团队
     */
    public void addGroup(Map<String, String> params, final ResultCallback<TeamDo> callback) {
        // getCommonParam() is called again on every request. subscribeOn moves the network work
        // off the calling thread, and observeOn brings the results back to the main thread, so the
        // callback may touch views. The empty anonymous body overrides nothing, so all response
        // and error handling is ApiResponseSubscriber's, driven by the callback passed to its
        // constructor.
        ApiManager.getApiService()
        		.addGroup(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<TeamDo>>(callback) {

                });
    }
    
    /**
     * 获取加入申请列表
     */
    public void getGroupApplyLists(Map<String, String> params, final ResultCallback<List<GroupApplyItemDo>> callback) {
        // The subscriber is typed for ShowApiResponse of a GroupApplyItemDo list, matching the
        // callback. This is the same record type the two apply adapters in this package show.
        ApiManager.getApiService()
        		.getGroupApplyLists(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<GroupApplyItemDo>>>(callback) {

                });
    }

    /**
     * 更新团队信息
     */
    public void setGroupStatus(Map<String, String> params, final ResultCallback callback) {
        // Both the callback and ShowApiResponse are raw types here, so the compiler checks no
        // result type for this call.
        ApiManager.getApiService()
                .setGroupStatus(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 处理加入申请
     */
    public void setGroupApplyStatus(Map<String, String> params, final ResultCallback callback) {
        // Same raw-typed shape as setGroupStatus; only the API service method called differs.
        ApiManager.getApiService()
                .setGroupApplyStatus(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 获取团队成员列表
     */
    public void getGroupMembers(Map<String, String> params, final ResultCallback<List<GroupMemberDo>> callback) {
        // Typed for a GroupMemberDo list, the record type that GroupMemberListAdapter shows.
        ApiManager.getApiService()
                .getGroupMembers(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<GroupMemberDo>>>(callback) {

                });
    }

    /**
     * 获取我加入的团队列表
     */
    public void getGroupJoinLists(Map<String, String> params, final ResultCallback callback) {
        // The callback is raw while the subscriber expects a TeamDo list, so the caller's callback
        // gets no compile-time list type.
        ApiManager.getApiService()
                .getGroupJoinLists(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }

    /**
     * 获取团队详情
     */
    public void getGroupDetail(Map<String, String> params, final ResultCallback<TeamDo> callback) {
        // Same single-TeamDo response shape as addGroup.
        ApiManager.getApiService()
                .getGroupDetail(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<TeamDo>>(callback) {

                });
    }

    /**
     * 发布团队公告
     */
    public void addGroupNotice(Map<String, String> params, final ResultCallback callback) {
        // This method and the next four share the raw-typed shape of setGroupStatus and differ
        // only in the API service method they call.
        ApiManager.getApiService()
                .addGroupNotice(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 设置团队闹钟
     */
    public void addGroupClock(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .addGroupClock(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 邀请成员加入团队
     */
    public void joinGroup(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .joinGroup(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 移除团队成员
     */
    public void setGroupMemberStatus(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .setGroupMemberStatus(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 退出团队
     */
    public void quitGroup(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .quitGroup(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 获取我创建的团队列表
     */
    public void getLikeGroups(Map<String, String> params, final ResultCallback callback) {
        // Raw callback with a TeamDo list subscriber, the same shape as getGroupJoinLists.
        ApiManager.getApiService()
                .getLikeGroups(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }
    
    
    /**
     * 查找团队
     */
    public void getGroupAddLists(Map<String, String> params, final ResultCallback<List<TeamDo>> callback) {
        // Unlike the other two TeamDo list calls, this one types its callback, so the compiler
        // ties it to List<TeamDo>, the record type that TeamListAdapter shows.
        ApiManager.getApiService()
                .getGroupAddLists(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }


}
