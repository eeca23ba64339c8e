/*
 * Connects friend and contact screens to FriendService. Each public method passes the caller's
 * params to one service call and turns the service callback into calls on the BaseView. Every
 * method also takes a requestCode and hands it back in onRequestSuccess, onRequestFailure and
 * onRequestFinish, so one view can run several requests and tell their results apart. The only
 * state is the view and the service set in the constructor. In every callback the ResponseCallback
 * superclass method runs before the view is told.
 */
package com.synetra.ehar.im.friendpresenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.im.entity.FriendApplyItemDo;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.friend.FriendService;

import java.util.List;
import java.util.Map;

/**
 * 文件描述：添加朋友需要用到的的Presenter
 */
public class AddFriendPresenter implements BasePresenter {
    /**
     * The screen that receives every result. It is held for the whole lifetime of the presenter.
     */
    private BaseView view;
    /**
     * Created here rather than passed in. FriendService has no fields, so one instance serves
     * every call.
     */
    private FriendService service;

    public AddFriendPresenter(BaseView view) {
        this.view = view;
        this.service = new FriendService();
    }

    /**
     * 获取通讯录列表
     */
    public void loadFriends(Map<String, String> params, final int requestCode) {
        // requestCode is final so that the anonymous callback can capture it. Callbacks run on the
        // main thread because FriendService observes there.
        service.fetchFriends(params, new ResponseCallback<List<FriendItemDo>>() {
            @Override
            public void onSuccess(List<FriendItemDo> friendItems) {
                // Calling super first lets ResponseCallback's default handling run before the view
                // receives the list.
                super.onSuccess(friendItems);
                view.onRequestSuccess(friendItems, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Only the request code reaches the view; the Throwable goes no further than the
                // superclass.
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Gives the view an end signal for this request code. Whether it follows success
                // or failure is decided by the subscriber, not here.
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void loadRecommendFriends(Map<String, String> params, final int requestCode) {
        // Same flow as loadFriends, but against the searchUsers endpoint used for recommendations.
        service.fetchRecommendFriends(params, new ResponseCallback<List<FriendItemDo>>() {
            @Override
            public void onSuccess(List<FriendItemDo> friendItems) {
                super.onSuccess(friendItems);
                view.onRequestSuccess(friendItems, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void loadContacts(Map<String, String> params, final int requestCode) {
        // Calls fetchFriends exactly as loadFriends does. The two differ only in the request code
        // the caller passes.
        service.fetchFriends(params, new ResponseCallback<List<FriendItemDo>>() {
            @Override
            public void onSuccess(List<FriendItemDo> friendItems) {
                super.onSuccess(friendItems);
                view.onRequestSuccess(friendItems, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void loadFriendDetail(Map<String, String> params, final int requestCode) {
        // Uses a raw ResponseCallback, so onSuccess receives an Object, which is handed to the
        // view unchanged.
        service.fetchFriendDetail(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void loadFriendApplies(Map<String, String> params, final int requestCode) {
        // Passes a list of FriendApplyItemDo, rather than friend items, to the view.
        service.fetchFriendApplies(params, new ResponseCallback<List<FriendApplyItemDo>>() {
            @Override
            public void onSuccess(List<FriendApplyItemDo> friendApplies) {
                super.onSuccess(friendApplies);
                view.onRequestSuccess(friendApplies, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void rejectFriendApply(Map<String, String> params, final int requestCode) {
        // The action methods from here on all use raw callbacks, so the view gets whatever object
        // the result holds.
        service.rejectFriendApply(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void agreeFriendApply(Map<String, String> params, final int requestCode) {
        // After a success the view decides what to refresh. This presenter reloads nothing itself.
        service.agreeFriendApply(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void sendFriendApply(Map<String, String> params, final int requestCode) {
        // A failure here reaches the view only as onRequestFailure with this request code.
        service.sendFriendApply(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void deleteFriend(Map<String, String> params, final int requestCode) {
        // Same three forwarding steps as above, here for deleteFriend.
        service.deleteFriend(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void addToBlacklist(Map<String, String> params, final int requestCode) {
        // Same forwarding for blacklisting. The params decide which user is added.
        service.addToBlacklist(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.onRequestFinish(requestCode);
            }
        });
    }

    public void clearFriendApplies(Map<String, String> params, final int requestCode) {
        // Same forwarding for clearing applications. The params decide what the server clears.
        service.clearFriendApplies(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                view.onRequestSuccess(o, requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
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
