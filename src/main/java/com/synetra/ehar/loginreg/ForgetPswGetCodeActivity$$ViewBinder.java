/*
 * Fills the fields of the forgot-password code activity with views from its layout and routes
 * their events back to it. bind looks up each view by id in source, casts it into the matching
 * field of target, and attaches listeners. unbind nulls those same fields. The activity must not
 * touch the fields before bind runs or after unbind.
 */
package com.synetra.ehar.loginreg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class ForgetPswGetCodeActivity$$ViewBinder<T extends ForgetPswGetCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only describes the field in the error raised when a view with this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_phone_tag, "field 'txtPhoneTag'");
    target.txtPhoneTag = finder.castView(view, R.id.txt_phone_tag, "field 'txtPhoneTag'");
    view = finder.findRequiredView(source, R.id.txt_phone_code_tag, "field 'txtPhoneCodeTag'");
    target.txtPhoneCodeTag = finder.castView(view, R.id.txt_phone_code_tag, "field 'txtPhoneCodeTag'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // Both buttons forward to the single target.onClick, so the activity has to tell btnCode and
    // btnNext apart by the view it receives. The debouncing listener drops repeat taps that arrive
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.edit_input_code, "field 'editInputCode' and method 'afterTextChanged'");
    target.editInputCode = finder.castView(view, R.id.edit_input_code, "field 'editInputCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The activity's afterTextChanged is called from onTextChanged, with the CharSequence cast
        // to Editable. It therefore runs on every edit, while the watcher's own afterTextChanged
        // does nothing.
        target.afterTextChanged(finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Nulls the seven fields that bind set, so the activity no longer holds these views; the
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtPhoneTag = null;
    target.txtPhoneCodeTag = null;
    target.btnCode = null;
    target.btnNext = null;
    target.txtPhone = null;
    target.editInputCode = null;
  }
}
