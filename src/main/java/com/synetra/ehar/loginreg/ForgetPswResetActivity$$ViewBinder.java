/*
 * Wires the reset-password activity to its layout: an avatar image, the phone text, two password
 * inputs with their labels, and a login button. bind finds each view by id in source, casts it
 * into the matching target field, and hooks up listeners. Both password inputs report to the one
 * target.afterTextChanged, and the button reports to target.onClick. unbind clears the same seven
 * fields.
 */
package com.synetra.ehar.loginreg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class ForgetPswResetActivity$$ViewBinder<T extends ForgetPswResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    target.imgMineAvatar = finder.castView(view, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.edit_input_psw_tag, "field 'editInputPswTag'");
    target.editInputPswTag = finder.castView(view, R.id.edit_input_psw_tag, "field 'editInputPswTag'");
    view = finder.findRequiredView(source, R.id.edit_input_psw, "field 'editInputPsw' and method 'afterTextChanged'");
    target.editInputPsw = finder.castView(view, R.id.edit_input_psw, "field 'editInputPsw'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.edit_confrim_input_psw_tag, "field 'editConfrimInputPswTag'");
    target.editConfrimInputPswTag = finder.castView(view, R.id.edit_confrim_input_psw_tag, "field 'editConfrimInputPswTag'");
    view = finder.findRequiredView(source, R.id.edit_confrim_input_psw, "field 'editConfrimInputPsw' and method 'afterTextChanged'");
    target.editConfrimInputPsw = finder.castView(view, R.id.edit_confrim_input_psw, "field 'editConfrimInputPsw'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The argument is the text of the confirm field only, not of both inputs.
        target.afterTextChanged(finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Login taps are debounced, so a quick double tap calls target.onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity drops its references to these views; the
   * text watchers and click listener are not removed.
   */
  @Override public void unbind(T target) {
    target.imgMineAvatar = null;
    target.txtPhone = null;
    target.editInputPswTag = null;
    target.editInputPsw = null;
    target.editConfrimInputPswTag = null;
    target.editConfrimInputPsw = null;
    target.btnLogin = null;
  }
}
