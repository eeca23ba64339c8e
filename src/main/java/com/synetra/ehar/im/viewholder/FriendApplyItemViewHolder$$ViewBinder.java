/*
 * Wires the five views of a friend-request row into a FriendApplyItemViewHolder: bind looks each
 * one up by id in the source, casts it to the field's declared type and stores it, and unbind
 * clears the same five fields.
 */
package com.synetra.ehar.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class FriendApplyItemViewHolder$$ViewBinder<T extends FriendApplyItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so the row layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_added, "field 'tvAdded'");
    target.tvAdded = finder.castView(view, R.id.tv_added, "field 'tvAdded'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
  }

  /**
   * Nulling the fields drops the holder's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvReason = null;
    target.tvAdded = null;
    target.btnAdd = null;
  }
}
