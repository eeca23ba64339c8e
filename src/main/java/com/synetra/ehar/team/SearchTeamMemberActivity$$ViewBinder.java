/*
 * Finds the phone-entry and friend-list views by id in source and assigns them, cast to their
 * field types, to the target activity; unbind nulls both.
 */
package com.synetra.ehar.team;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class SearchTeamMemberActivity$$ViewBinder<T extends SearchTeamMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description is used in ButterKnife's error if this id is missing.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.trv_friend_list, "field 'trvFriendList'");
    target.trvFriendList = finder.castView(view, R.id.trv_friend_list, "field 'trvFriendList'");
  }

  @Override public void unbind(T target) {
    target.editPhone = null;
    target.trvFriendList = null;
  }
}
