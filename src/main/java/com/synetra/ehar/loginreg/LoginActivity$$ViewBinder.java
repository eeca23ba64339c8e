/*
 * Wires LoginActivity's layout views into its fields and sends clicks from six of them to its
 * single onClick method. bind must run after the layout exists in source and before any field is
 * read. Each lookup fails with an error naming the field if its id is absent. unbind nulls exactly
 * the nine fields that bind set, so afterwards the activity holds no view references.
 */
package com.synetra.ehar.loginreg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to the view it holds right
    // after assignment, before the next lookup replaces it.
    View view;
    // The description string goes into the error thrown when the id is missing or the view has the
    // wrong type, so it should name the real field.
    view = finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    target.imgMineAvatar = finder.castView(view, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing wrapper ignores a click that arrives before the previous one's re-enable has
    // run on the main thread, so a quick double tap calls onClick once. The shared onClick must
    // tell buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_psw, "field 'btnForgetPsw' and method 'onClick'");
    target.btnForgetPsw = finder.castView(view, R.id.btn_forget_psw, "field 'btnForgetPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both input fields are bound without a listener; their text is reached only through the
    // fields.
    view = finder.findRequiredView(source, R.id.edit_input_phone, "field 'editInputPhone'");
    target.editInputPhone = finder.castView(view, R.id.edit_input_phone, "field 'editInputPhone'");
    view = finder.findRequiredView(source, R.id.edit_input_psw, "field 'editInputPsw'");
    target.editInputPsw = finder.castView(view, R.id.edit_input_psw, "field 'editInputPsw'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_country, "field 'txtCountry' and method 'onClick'");
    target.txtCountry = finder.castView(view, R.id.txt_country, "field 'txtCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'onClick'");
    target.btnAgreement = finder.castView(view, R.id.btn_agreement, "field 'btnAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned so the activity no longer references its views; the
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgMineAvatar = null;
    target.btnLogin = null;
    target.btnForgetPsw = null;
    target.btnMore = null;
    target.editInputPhone = null;
    target.editInputPsw = null;
    target.btnRegister = null;
    target.txtCountry = null;
    target.btnAgreement = null;
  }
}
