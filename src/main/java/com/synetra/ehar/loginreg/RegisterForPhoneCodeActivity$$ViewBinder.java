/*
 * Looks up the code input, two buttons and the phone text view by id in the source and stores them
 * in the activity's fields. It also sends text changes and button clicks back to the activity.
 * findRequiredView fails if any view is missing from the layout, and unbind sets the fields back
 * to null.
 */
package com.synetra.ehar.loginreg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class RegisterForPhoneCodeActivity$$ViewBinder<T extends RegisterForPhoneCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_input_code, "field 'editInputCode' and method 'afterTextChanged'");
    target.editInputCode = finder.castView(view, R.id.edit_input_code, "field 'editInputCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // This fires on every onTextChanged call, not on afterTextChanged, and castParam casts the
        // CharSequence to Editable for the target method.
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      // Left empty, so only onTextChanged reaches the activity.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // Debouncing drops repeat clicks that arrive before the previous one is released, so one tap
    // gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // btnNext shares onClick with btnCode, so the activity must tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_input_phone, "field 'txtInputPhone'");
    target.txtInputPhone = finder.castView(view, R.id.txt_input_phone, "field 'txtInputPhone'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared, and the watcher and click listeners stay on the views.
    target.editInputCode = null;
    target.btnCode = null;
    target.btnNext = null;
    target.txtInputPhone = null;
  }
}
