/*
 * Connects a BaseView to the comment endpoints through a FootprintRemoteModel it creates itself,
 * sending each request map through and reporting results tagged with the caller's requestCode.
 * Success first runs the base ResponseCallback handling and then passes the result on: a list of
 * comments for loadCommentList, a footprint list for deleteComment, and the raw response for
 * addComment. Failure reports only the requestCode. None of the three requests overrides onFinish,
 * so this class never calls view.onRequestFinish.
 */
package com.synetra.ehar.footprint.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.footprint.entity.CommentItemDo;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.footprint.remote.FootprintRemoteModel;

import java.util.List;
import java.util.Map;

public class FootprintPresenter implements BasePresenter {

    private BaseView view;
    /**
     * Created in the constructor and shared by all three requests.
     */
    private FootprintRemoteModel model;

    public FootprintPresenter(BaseView view) {
        this.view = view;
        this.model = new FootprintRemoteModel();
    }

    public void addComment(Map<String, String> map, final int requestCode) {
        model.addComment(map, new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The result is whatever the model's subscriber delivers; it is untyped here.
                view.onRequestSuccess(result,requestCode);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                view.onRequestFailure(requestCode);
            }
        });
    }

    public void deleteComment(Map<String, String> map, final int requestCode) {
        // The success payload is typed as a footprint list rather than a comment list.
        model.deleteComment(map, new ResponseCallback<List<FootprintItemDo>>() {
            @Override
            public void onSuccess(List<FootprintItemDo> footprintItemDoList) {
                handleList(footprintItemDoList);
            }

            public void handleList(List<FootprintItemDo> footprintItemDoList) {
                // super here is the anonymous ResponseCallback's parent, so base handling runs
                // before the view update.
                super.onSuccess(footprintItemDoList);
                view.onRequestSuccess(footprintItemDoList,requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }
        });
    }

    /**
     * This calls model.loadComments; the view receives the comment list under this requestCode.
     */
    public void loadCommentList(Map<String, String> map, final int requestCode) {
        model.loadComments(map, new ResponseCallback<List<CommentItemDo>>() {
            @Override
            public void onSuccess(List<CommentItemDo> commentItemDos) {
                handleList(commentItemDos);
            }

            public void handleList(List<CommentItemDo> commentItemDos) {
                super.onSuccess(commentItemDos);
                view.onRequestSuccess(commentItemDos,requestCode);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.onRequestFailure(requestCode);
            }
        });
    }

}
