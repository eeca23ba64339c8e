/*
 * Connects the phone-search screen's views to its target: bind finds the phone edit field and the
 * friend list by resource id and casts each into the target's field, and unbind clears both so no
 * views are left referenced.
 */
package com.synetra.ehar.im;

import android.view.View;

import butterknife.ButterKnife;

public class SearchFriendByPhoneActivity$$ViewBinder<T extends SearchFriendByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, com.synetra.ehar.R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, com.synetra.ehar.R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, com.synetra.ehar.R.id.trv_friend_list, "field 'trvFriendList'");
    target.trvFriendList = finder.castView(view, com.synetra.ehar.R.id.trv_friend_list, "field 'trvFriendList'");
  }

  @Override public void unbind(T target) {
    target.editPhone = null;
    target.trvFriendList = null;
  }
}
