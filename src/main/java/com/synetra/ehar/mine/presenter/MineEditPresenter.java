/*
 * Connects profile screens to MineEditModel: each public method passes the caller's parameter map
 * to a model request and relays that request's success, failure and finish events to a view,
 * tagged with the caller's request code. Saving reports to the edit view and loading details
 * reports to the detail view. Apart from the two views and the model created in the constructor,
 * the presenter keeps no state.
 */
package com.synetra.ehar.mine.presenter;

import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.synetra.ehar.mine.callback.MineDetailCallback;
import com.synetra.ehar.mine.callback.MineEditCallback;
import com.synetra.ehar.mine.entity.MineDtlInfoResultDo;
import com.synetra.ehar.mine.entity.MineEditResultDo;
import com.synetra.ehar.mine.model.MineEditModel;

import java.util.Map;

public class MineEditPresenter implements BasePresenter {

    private MineDetailCallback detailView;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private MineEditCallback editView;
    private MineEditModel model;

    public MineEditPresenter(MineDetailCallback detailView, MineEditCallback editView) {
        this.detailView = detailView;
        this.editView = editView;
        model = new MineEditModel();
    }

    /**
     * Leaves editView null, so only loadMineDetailView can be called on instances built here.
     */
    public MineEditPresenter(MineDetailCallback detailView) {
        this.detailView = detailView;
        model = new MineEditModel();
    }


    /**
     * requestCode is captured by the anonymous callback and handed back unchanged, so a view
     * running several requests can tell which one each event belongs to.
     */
    public void saveMineEdit(Map<String, String> params, final int requestCode) {
        model.saveMineInfo(params, new ResponseCallback<MineEditResultDo>() {
            @Override
            public void onSuccess(MineEditResultDo result) {
                super.onSuccess(result);
                editView.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onFailure(Throwable err) {
                super.onFailure(err);
                editView.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                editView.onRequestFinish(requestCode);
            }
        });
    }

    /**
     * Same relay as saveMineEdit, but for detail data and sent to detailView.
     */
    public void loadMineDetailView(Map<String, String> params, final int requestCode) {
        model.fetchMineDetail(params, new ResponseCallback<MineDtlInfoResultDo>() {
            @Override
            public void onSuccess(MineDtlInfoResultDo result) {
                super.onSuccess(result);
                detailView.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onFailure(Throwable err) {
                super.onFailure(err);
                detailView.onRequestFailure(requestCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                detailView.onRequestFinish(requestCode);
            }
        });
    }


}
