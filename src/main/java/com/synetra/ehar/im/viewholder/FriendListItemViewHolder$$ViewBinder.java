/*
 * Binds the avatar image and the name text of a friend list row to FriendListItemViewHolder by id,
 * casting each view to its field type, and clears both fields in unbind.
 */
package com.synetra.ehar.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;

public class FriendListItemViewHolder$$ViewBinder<T extends FriendListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup fails with a message naming imgFriendView if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.img_friend_view, "field 'imgFriendView'");
    target.imgFriendView = finder.castView(view, R.id.img_friend_view, "field 'imgFriendView'");
    view = finder.findRequiredView(source, R.id.txt_friend_name, "field 'txtFriendName'");
    target.txtFriendName = finder.castView(view, R.id.txt_friend_name, "field 'txtFriendName'");
  }

  @Override public void unbind(T target) {
    target.imgFriendView = null;
    target.txtFriendName = null;
  }
}
