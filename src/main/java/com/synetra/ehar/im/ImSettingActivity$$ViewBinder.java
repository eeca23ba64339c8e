/*
 * Butter Knife view binder for ImSettingActivity: bind finds four views in source by resource id
 * and assigns them to the target's fields, and unbind clears those same fields.
 */
package com.synetra.ehar.im;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class ImSettingActivity$$ViewBinder<T extends ImSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source and names the quoted field in its
   * error, and castView converts each view to the declared type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_block, "field 'cbBlock'");
    target.cbBlock = finder.castView(view, R.id.cb_block, "field 'cbBlock'");
    view = finder.findRequiredView(source, R.id.cb_delete, "field 'cbDelete'");
    target.cbDelete = finder.castView(view, R.id.cb_delete, "field 'cbDelete'");
    view = finder.findRequiredView(source, R.id.cb_black_list, "field 'cbBlackList'");
    target.cbBlackList = finder.castView(view, R.id.cb_black_list, "field 'cbBlackList'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  /**
   * Nulls exactly the four fields that bind set, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.cbBlock = null;
    target.cbDelete = null;
    target.cbBlackList = null;
    target.btnConfirm = null;
  }
}
