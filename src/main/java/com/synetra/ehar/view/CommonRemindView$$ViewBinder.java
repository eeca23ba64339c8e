/*
 * Binds the views of a CommonRemindView to its fields by resource id: a title, a reminder text, a
 * cancel button, a confirm button and a divider view. Each field gets a required lookup, so a
 * missing id stops binding with a message that names the field. unbind clears those same fields.
 */
package com.synetra.ehar.view;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class CommonRemindView$$ViewBinder<T extends CommonRemindView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    // castView converts the found view to the declared type of txtTitle. The same find-then-cast
    // pair repeats for each typed field below.
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_remind, "field 'txtRemind'");
    target.txtRemind = finder.castView(view, R.id.txt_remind, "field 'txtRemind'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_true, "field 'btnTrue'");
    target.btnTrue = finder.castView(view, R.id.btn_true, "field 'btnTrue'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The divider is stored as a plain View, so no cast is needed.
    target.line = view;
  }

  /**
   * Nulls every field that bind set, so the target stops holding references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtRemind = null;
    target.btnCancel = null;
    target.btnTrue = null;
    target.line = null;
  }
}
