/*
 * Connects each view field of a FootprintCommentListItemViewHolder to its child view. bind looks
 * up six ids in the source hierarchy and casts each found view to its field's type, and unbind
 * sets those same six fields back to null.
 */
package com.synetra.ehar.footprint.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class FootprintCommentListItemViewHolder$$ViewBinder<T extends FootprintCommentListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout without one of these ids makes binding fail, with
    // the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_comment_content, "field 'txtCommentContent'");
    target.txtCommentContent = finder.castView(view, R.id.txt_comment_content, "field 'txtCommentContent'");
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete'");
    target.txtDelete = finder.castView(view, R.id.txt_delete, "field 'txtDelete'");
    view = finder.findRequiredView(source, R.id.bottom_wrapper, "field 'bottomWrapper'");
    target.bottomWrapper = finder.castView(view, R.id.bottom_wrapper, "field 'bottomWrapper'");
  }

  /**
   * Releases the holder's references to its row views. Any later use of a field, as in
   * bindComment, would see null.
   */
  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.txtName = null;
    target.txtDate = null;
    target.txtCommentContent = null;
    target.txtDelete = null;
    target.bottomWrapper = null;
  }
}
