/*
 * Looks up the activity's recycler view by id through ButterKnife's finder when bound, and nulls
 * that field again on unbind.
 */
package com.synetra.ehar.im;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class ApplyContactListActivity$$ViewBinder<T extends ApplyContactListActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, quoting the field description
        // in its error.
        target.trvApplyFriendList = (TRecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.trv_apply_friend_list, "field 'trvApplyFriendList'"),
                R.id.trv_apply_friend_list,
                "field 'trvApplyFriendList'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view reference so the target no longer holds it after unbinding.
        target.trvApplyFriendList = null;
    }
}
