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
     * 获取团队详情
     */
    public void getTeamDetail(Map<String, String> params, final ResultCallback<TeamDo> callback) {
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
    public void getApplyList(Map<String, String> params, final ResultCallback<List<GroupApplyItemDo>> callback) {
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
    public void updateTeam(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .setGroupStatus(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 删除团队
     */
    public void deleteTeam(Map<String, String> params, final ResultCallback callback) {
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
    public void getMemberList(Map<String, String> params, final ResultCallback<List<GroupMemberDo>> callback) {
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
    public void getJoinedTeams(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .getGroupJoinLists(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }

    /**
     * 创建团队
     */
    public void createTeam(Map<String, String> params, final ResultCallback<TeamDo> callback) {
        ApiManager.getApiService()
                .getGroupDetail(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<TeamDo>>(callback) {

                });
    }

    /**
     * 通过加入申请
     */
    public void approveApply(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .addGroupNotice(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 拒绝加入申请
     */
    public void rejectApply(Map<String, String> params, final ResultCallback callback) {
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
    public void inviteMember(Map<String, String> params, final ResultCallback callback) {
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
    public void removeMember(Map<String, String> params, final ResultCallback callback) {
        ApiManager.getApiService()
                .setGroupMemberStatus(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 设置成员角色
     */
    public void setMemberRole(Map<String, String> params, final ResultCallback callback) {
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
    public void getCreatedTeams(Map<String, String> params, final ResultCallback callback) {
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
    public void searchTeams(Map<String, String> params, final ResultCallback<List<TeamDo>> callback) {
        ApiManager.getApiService()
                .getGroupAddLists(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }


}
