package com.synetra.ehar.team.remote;

import com.frame.base.callback.DataCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiSubscriber;
import com.frame.base.mvp.model.BaseModel;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.server.ApiManager;
import com.synetra.ehar.team.entity.GroupApplyItemDo;
import com.synetra.ehar.team.entity.GroupMemberDo;
import com.synetra.ehar.team.entity.TeamDo;

import java.util.List;
import java.util.Map;

import rx.g.c;

public class TeamRepository implements BaseModel {
	
	

    /**
     * 获取团队详情
     */
    public void getTeamDetail(Map<String, String> params, final DataCallback<TeamDo> callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
        		.getTeamDetail(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse<TeamDo>>(callback) {

                });
    }
    
    /**
     * 获取加入申请列表
     */
    public void getApplyList(Map<String, String> params, final DataCallback<List<GroupApplyItemDo>> callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
        		.getApplyList(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse<List<GroupApplyItemDo>>>(callback) {

                });
    }

    /**
     * 更新团队信息
     */
    public void updateTeam(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .updateTeam(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 删除团队
     */
    public void deleteTeam(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .deleteTeam(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 获取团队成员列表
     */
    public void getMemberList(Map<String, String> params, final DataCallback<List<GroupMemberDo>> callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .getMemberList(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse<List<GroupMemberDo>>>(callback) {

                });
    }

    /**
     * 获取我加入的团队列表
     */
    public void getJoinedTeams(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .getJoinedTeams(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }

    /**
     * 创建团队
     */
    public void createTeam(Map<String, String> params, final DataCallback<TeamDo> callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .createTeam(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse<TeamDo>>(callback) {

                });
    }

    /**
     * 通过加入申请
     */
    public void approveApply(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .approveApply(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 拒绝加入申请
     */
    public void rejectApply(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .rejectApply(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 邀请成员加入团队
     */
    public void inviteMember(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .inviteMember(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 移除团队成员
     */
    public void removeMember(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .removeMember(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 设置成员角色
     */
    public void setMemberRole(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .setMemberRole(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse>(callback) {

                });
    }

    /**
     * 获取我创建的团队列表
     */
    public void getCreatedTeams(Map<String, String> params, final DataCallback callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .getCreatedTeams(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }
    
    
    /**
     * 查找团队
     */
    public void searchTeams(Map<String, String> params, final DataCallback<List<TeamDo>> callback) {
        ApiManager.getInstance();
        ApiManager.getApiService()
                .searchTeams(ApiManager.getCommonParam(), ParamsConverter.convert(params))
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<ShowApiResponse<List<TeamDo>>>(callback) {

                });
    }


}
