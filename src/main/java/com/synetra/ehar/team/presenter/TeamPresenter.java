/*
 * Passes team requests from a view to a TeamRepository and sends each outcome back to that one
 * view, tagged with the caller's requestCode. Every public method has the same shape. It hands the
 * params map to the matching repository call with an anonymous ResponseCallback. That callback's
 * onSuccess, onFailure and onFinish first run the ResponseCallback behaviour through super, then
 * call onRequestSuccess, onRequestFailure or onRequestFinish on the view. One repository is
 * created per presenter and serves every call.
 */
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
    /**
     * The single receiver for all results. Because many requests share it, requestCode is the only
     * thing that tells their replies apart.
     */
    private BaseView view;
    /**
     * Created once in the constructor and reused by every request method.
     */
    private TeamRepository model;

    public TeamPresenter(BaseView view) {
        this.view = view;
        model = new TeamRepository();
    }

    /**
     * Params are passed through untouched. The presenter adds no keys, so the caller must supply
     * what the repository call expects.
     */
    public void getGroupJoinLists(Map<String, String> params, final int requestCode) {
        model.getGroupJoinLists(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast to List<TeamDo> checks only that data is a List at runtime. Non-List
                // data throws ClassCastException here, a null passes, and wrongly typed elements
                // fail later, where the view reads them.
                onTeamsLoaded((List<TeamDo>) data);
            }

            // A helper with no @Override. super.onSuccess inside it still calls ResponseCallback's
            // onSuccess, because the helper is a member of the same anonymous subclass.
            public void onTeamsLoaded(List<TeamDo> data) {
                super.onSuccess(data);
                view.onRequestSuccess(data, requestCode);
            }

            @Override
            public void onFailure(Throwable error) {
                // super runs before the view is told, so any base handling of the error happens
                // first. The view receives only the requestCode, not the Throwable.
                super.onFailure(error);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                // Completion is reported apart from success and failure. A view can, for example,
                // hide a progress indicator here whichever way the request ended, as long as the
                // repository invokes onFinish in both cases.
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    /**
     * Same flow as getGroupJoinLists, against the repository's add-list call. The result is also
     * cast to List<TeamDo>.
     */
    public void getGroupAddLists(Map<String, String> params, final int requestCode) {
        model.getGroupAddLists(params, new ResponseCallback() {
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

    /**
     * Backed by the repository's getLikeGroups call. Success data is treated as List<TeamDo>, as
     * in the other team list calls.
     */
    public void fetchTeamList(Map<String, String> params, final int requestCode) {
        model.getLikeGroups(params, new ResponseCallback() {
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

    /**
     * No cast here. Success data of whatever type the repository gives reaches the view as a plain
     * Object, and the same holds for the other calls below that have no typed helper.
     */
    public void quitGroup(Map<String, String> params, final int requestCode) {
        model.quitGroup(params, new ResponseCallback() {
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

    /**
     * Same shape as quitGroup. The view tells this reply apart from the others only by
     * requestCode.
     */
    public void setGroupMemberStatus(Map<String, String> params, final int requestCode) {
        model.setGroupMemberStatus(params, new ResponseCallback() {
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

    /**
     * Join and quit take the same untyped path, so the view must use distinct requestCodes to tell
     * them apart when both are pending.
     */
    public void joinGroup(Map<String, String> params, final int requestCode) {
        model.joinGroup(params, new ResponseCallback() {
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

    public void addGroupClock(Map<String, String> params, final int requestCode) {
        model.addGroupClock(params, new ResponseCallback() {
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

    public void addGroupNotice(Map<String, String> params, final int requestCode) {
        model.addGroupNotice(params, new ResponseCallback() {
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

    /**
     * Single-object variant. data is cast to TeamDo, which throws ClassCastException for any other
     * non-null type, such as a list.
     */
    public void fetchTeamDetail(Map<String, String> params, final int requestCode) {
        model.getGroupDetail(params, new ResponseCallback() {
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

    /**
     * Members arrive as List<GroupMemberDo>, with the same caveat as the team lists: the element
     * type is not checked at runtime.
     */
    public void getGroupMembers(Map<String, String> params, final int requestCode) {
        model.getGroupMembers(params, new ResponseCallback() {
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

    /**
     * The view that handles this reply must cast the Object itself.
     */
    public void setGroupApplyStatus(Map<String, String> params, final int requestCode) {
        model.setGroupApplyStatus(params, new ResponseCallback() {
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

    public void setGroupStatus(Map<String, String> params, final int requestCode) {
        model.setGroupStatus(params, new ResponseCallback() {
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

    /**
     * Unlike the team and member lists, the apply list is not cast, so the view gets the raw
     * Object and must know its type.
     */
    public void getGroupApplyLists(Map<String, String> params, final int requestCode) {
        model.getGroupApplyLists(params, new ResponseCallback() {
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

    /**
     * Success data is cast to TeamDo, as in fetchTeamDetail, so the repository must return a team
     * object here or the cast throws.
     */
    public void addGroup(Map<String, String> params, final int requestCode) {
        model.addGroup(params, new ResponseCallback() {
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
