/*
 * Binds the views of the phone-binding screen to the activity's fields and releases them later.
 * bind looks up six required views by id, casts each into its target field, and gives three of
 * them debounced click listeners that all forward to the target's single onClick(View). unbind
 * nulls the same six fields. bind needs the layout already in place so every id resolves.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class AccountBindByPhoneActivity$$ViewBinder<T extends AccountBindByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.edit_input_phone, "field 'editInputPhone'");
    target.editInputPhone = finder.castView(view, R.id.edit_input_phone, "field 'editInputPhone'");
    view = finder.findRequiredView(source, R.id.edit_input_code, "field 'editInputCode'");
    target.editInputCode = finder.castView(view, R.id.edit_input_code, "field 'editInputCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // The debouncing listener ignores rapid repeat taps, so one burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // Passing v lets the shared onClick tell the three clickable views apart.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_addr, "field 'txtAddr' and method 'onClick'");
    target.txtAddr = finder.castView(view, R.id.txt_addr, "field 'txtAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_country_code, "field 'txtCountryCode'");
    target.txtCountryCode = finder.castView(view, R.id.txt_country_code, "field 'txtCountryCode'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.editInputPhone = null;
    target.editInputCode = null;
    target.btnGetCode = null;
    target.btnBind = null;
    target.txtAddr = null;
    target.txtCountryCode = null;
  }
}
