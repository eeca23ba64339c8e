/*
 * Finds the three password inputs in source and assigns them to the activity's fields, with no
 * click handling; unbind nulls all three so the activity releases them.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class MotifyPswActivity$$ViewBinder<T extends com.synetra.ehar.mine.MotifyPswActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at bind time, naming the quoted field, if the id is missing or the view
    // cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.txt_original_psw, "field 'txtOriginalPsw'");
    target.txtOriginalPsw = finder.castView(view, R.id.txt_original_psw, "field 'txtOriginalPsw'");
    view = finder.findRequiredView(source, R.id.txt_new_psw, "field 'txtNewPsw'");
    target.txtNewPsw = finder.castView(view, R.id.txt_new_psw, "field 'txtNewPsw'");
    view = finder.findRequiredView(source, R.id.txt_confirm_psw, "field 'txtConfirmPsw'");
    target.txtConfirmPsw = finder.castView(view, R.id.txt_confirm_psw, "field 'txtConfirmPsw'");
  }

  @Override public void unbind(T target) {
    target.txtOriginalPsw = null;
    target.txtNewPsw = null;
    target.txtConfirmPsw = null;
  }
}
