/*
 * Connects the search-result screen's views to its target: bind finds the friend image, name text
 * and add-friend button by resource id and assigns them, and sends button clicks to the target's
 * onClick; unbind sets the three fields to null.
 */
package com.synetra.ehar.im;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class SearchFriendResultActivity$$ViewBinder<T extends SearchFriendResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_friend_view, "field 'imgFriendView'");
    target.imgFriendView = finder.castView(view, R.id.img_friend_view, "field 'imgFriendView'");
    view = finder.findRequiredView(source, R.id.txt_friend_name, "field 'txtFriendName'");
    target.txtFriendName = finder.castView(view, R.id.txt_friend_name, "field 'txtFriendName'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend' and method 'onClick'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    // The debouncing listener drops a rapid repeat tap, so one burst of clicks runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays set on the button.
   */
  @Override public void unbind(T target) {
    target.imgFriendView = null;
    target.txtFriendName = null;
    target.btnAddFriend = null;
  }
}
