/*
 * Connects the eight view fields of a MineFootprintListItemViewHolder. bind finds each id in the
 * source hierarchy and casts the found view to the field's declared type, and unbind nulls the
 * same eight fields. Both methods list the fields in the same order.
 */
package com.synetra.ehar.footprint.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class MineFootprintListItemViewHolder$$ViewBinder<T extends MineFootprintListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder searches source, and target receives the results. Each id is required, so a layout
   * missing any of them stops binding with an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_friend_view, "field 'imgFriendView'");
    target.imgFriendView = finder.castView(view, R.id.img_friend_view, "field 'imgFriendView'");
    view = finder.findRequiredView(source, R.id.txt_friend_name, "field 'txtFriendName'");
    target.txtFriendName = finder.castView(view, R.id.txt_friend_name, "field 'txtFriendName'");
    view = finder.findRequiredView(source, R.id.txt_send_date, "field 'txtSendDate'");
    target.txtSendDate = finder.castView(view, R.id.txt_send_date, "field 'txtSendDate'");
    // castView converts the found view to whatever type the holder declares for
    // cbFootprintCollect. If the layout supplies a view of an incompatible type, binding fails at
    // this step.
    view = finder.findRequiredView(source, R.id.cb_footprint_collect, "field 'cbFootprintCollect'");
    target.cbFootprintCollect = finder.castView(view, R.id.cb_footprint_collect, "field 'cbFootprintCollect'");
    view = finder.findRequiredView(source, R.id.txt_footprint_content, "field 'txtFootprintContent'");
    target.txtFootprintContent = finder.castView(view, R.id.txt_footprint_content, "field 'txtFootprintContent'");
    view = finder.findRequiredView(source, R.id.cb_footprint_like, "field 'cbFootprintLike'");
    target.cbFootprintLike = finder.castView(view, R.id.cb_footprint_like, "field 'cbFootprintLike'");
    view = finder.findRequiredView(source, R.id.txt_del, "field 'txtDel'");
    target.txtDel = finder.castView(view, R.id.txt_del, "field 'txtDel'");
    view = finder.findRequiredView(source, R.id.cb_footprint_comment, "field 'cbFootprintComment'");
    target.cbFootprintComment = finder.castView(view, R.id.cb_footprint_comment, "field 'cbFootprintComment'");
  }

  /**
   * Reverses bind field by field so the holder no longer references its row's views. Any access to
   * these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.imgFriendView = null;
    target.txtFriendName = null;
    target.txtSendDate = null;
    target.cbFootprintCollect = null;
    target.txtFootprintContent = null;
    target.cbFootprintLike = null;
    target.txtDel = null;
    target.cbFootprintComment = null;
  }
}
