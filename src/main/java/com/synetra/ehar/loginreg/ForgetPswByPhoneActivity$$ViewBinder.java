/*
 * Binds the forgot-password-by-phone screen's views to ForgetPswByPhoneActivity: the country
 * selector and next button get fields plus click handlers, the phone input and the area name and
 * number texts get fields only, and unbind clears all five fields.
 */
package com.synetra.ehar.loginreg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class ForgetPswByPhoneActivity$$ViewBinder<T extends ForgetPswByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing layout_country id reports
    // both in its error.
    view = finder.findRequiredView(source, R.id.layout_country, "field 'layoutCountry' and method 'onClick'");
    target.layoutCountry = finder.castView(view, R.id.layout_country, "field 'layoutCountry'");
    // Both clickable views route to the same target.onClick, which must tell them apart by the
    // clicked view's id; the debouncing listener drops repeat clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_input_phone, "field 'editInputPhone'");
    target.editInputPhone = finder.castView(view, R.id.edit_input_phone, "field 'editInputPhone'");
    view = finder.findRequiredView(source, R.id.txt_phone_area_name, "field 'txtPhoneAreaName'");
    target.txtPhoneAreaName = finder.castView(view, R.id.txt_phone_area_name, "field 'txtPhoneAreaName'");
    view = finder.findRequiredView(source, R.id.txt_phone_area_num, "field 'txtPhoneAreaNum'");
    target.txtPhoneAreaNum = finder.castView(view, R.id.txt_phone_area_num, "field 'txtPhoneAreaNum'");
  }

  /**
   * The click listeners stay attached to the views; only the activity's field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.layoutCountry = null;
    target.btnNext = null;
    target.editInputPhone = null;
    target.txtPhoneAreaName = null;
    target.txtPhoneAreaNum = null;
  }
}
