/*
 * Binds RegisterActivity's country text, area-code text, phone input and next button to its
 * fields. Clicks on the country text and the next button go through debouncing listeners to the
 * activity's onClick. If any of the four ids is missing from the hierarchy, bind throws an error
 * naming that field. unbind nulls the same four fields.
 */
package com.synetra.ehar.loginreg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_country, "field 'txtCountry' and method 'onClick'");
    target.txtCountry = finder.castView(view, R.id.txt_country, "field 'txtCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The area-code text gets no click handler, so taps on it trigger nothing set up here.
    view = finder.findRequiredView(source, R.id.txt_phone_area, "field 'txtPhoneArea'");
    target.txtPhoneArea = finder.castView(view, R.id.txt_phone_area, "field 'txtPhoneArea'");
    view = finder.findRequiredView(source, R.id.edit_input_phone, "field 'editInputPhone'");
    target.editInputPhone = finder.castView(view, R.id.edit_input_phone, "field 'editInputPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields read after this call are null, so call it only once the activity is done with its
   * views.
   */
  @Override public void unbind(T target) {
    target.txtCountry = null;
    target.txtPhoneArea = null;
    target.editInputPhone = null;
    target.btnNext = null;
  }
}
