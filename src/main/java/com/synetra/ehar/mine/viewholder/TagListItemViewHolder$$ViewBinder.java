/*
 * Connects a TagListItemViewHolder to its item views: bind fills the txtContent and btnDel fields
 * from the source, and unbind sets both back to null.
 */
package com.synetra.ehar.mine.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class TagListItemViewHolder$$ViewBinder<T extends TagListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id fails here, and the quoted field name appears in the error message.
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
  }

  @Override public void unbind(T target) {
    target.txtContent = null;
    target.btnDel = null;
  }
}
