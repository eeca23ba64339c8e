/*
 * Binds the tag and content text views of a ListItemTextView by resource id. Both are required
 * lookups cast to their field types, and unbind nulls both fields.
 */
package com.synetra.ehar.view;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class ListItemTextView$$ViewBinder<T extends ListItemTextView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tag_item, "field 'txtTagItem'");
    target.txtTagItem = finder.castView(view, R.id.txt_tag_item, "field 'txtTagItem'");
    view = finder.findRequiredView(source, R.id.txt_content_item, "field 'txtContentItem'");
    target.txtContentItem = finder.castView(view, R.id.txt_content_item, "field 'txtContentItem'");
  }

  @Override public void unbind(T target) {
    target.txtTagItem = null;
    target.txtContentItem = null;
  }
}
