package com.synetra.ehar.team.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.team.entity.GroupMemberDo;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.remote.TeamRepository;

import java.util.List;
import java.util.Map;

public class TeamPresenter implements BasePresenter {
    private BaseView view;
    private TeamRepository model;

    public TeamPresenter(BaseView view) {
        this.view = view;
        model = new TeamRepository();
    }

    public void fetchCreatedTeams(Map<String, String> params, final int requestCode) {
        model.getJoinedTeams(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onTeamsLoaded((List<TeamDo>) data);
            }

            public void onTeamsLoaded(List<TeamDo> data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchJoinedTeams(Map<String, String> params, final int requestCode) {
        model.searchTeams(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onTeamsLoaded((List<TeamDo>) data);
            }

            public void onTeamsLoaded(List<TeamDo> data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamList(Map<String, String> params, final int requestCode) {
        model.getCreatedTeams(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onTeamsLoaded((List<TeamDo>) data);
            }

            public void onTeamsLoaded(List<TeamDo> data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamTags(Map<String, String> params, final int requestCode) {
        model.setMemberRole(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamNotices(Map<String, String> params, final int requestCode) {
        model.removeMember(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamRequests(Map<String, String> params, final int requestCode) {
        model.inviteMember(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamMemberCount(Map<String, String> params, final int requestCode) {
        model.rejectApply(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamStatus(Map<String, String> params, final int requestCode) {
        model.approveApply(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamDetail(Map<String, String> params, final int requestCode) {
        model.createTeam(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onTeamLoaded((TeamDo) data);
            }

            public void onTeamLoaded(TeamDo team) {
                super.onSuccess(team);
                view.onRequestSuccess(team, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchMemberApplies(Map<String, String> params, final int requestCode) {
        model.getMemberList(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onMembersLoaded((List<GroupMemberDo>) data);
            }

            public void onMembersLoaded(List<GroupMemberDo> data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchApplyList(Map<String, String> params, final int requestCode) {
        model.deleteTeam(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchMemberList(Map<String, String> params, final int requestCode) {
        model.updateTeam(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchGroupInfo(Map<String, String> params, final int requestCode) {
        model.getApplyList(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void fetchTeamInfo(Map<String, String> params, final int requestCode) {
        model.getTeamDetail(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onTeamLoaded((TeamDo) data);
            }

            public void onTeamLoaded(TeamDo team) {
                super.onSuccess(team);
                view.onRequestSuccess(team, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }
}
