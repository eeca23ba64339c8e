/*
 * Finds the avatar image, phone text, two password inputs and the login button in the source by id
 * and stores them in the activity's fields. Only the button gets a listener, which forwards
 * debounced clicks to onClick. bind must run before these fields are read, and unbind sets all
 * five back to null.
 */
package com.synetra.ehar.loginreg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;

public class RegisterResetPswActivity$$ViewBinder<T extends RegisterResetPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so each of these views must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    target.imgMineAvatar = finder.castView(view, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.edit_input_psw, "field 'editInputPsw'");
    target.editInputPsw = finder.castView(view, R.id.edit_input_psw, "field 'editInputPsw'");
    view = finder.findRequiredView(source, R.id.edit_confrim_input_psw, "field 'editConfrimInputPsw'");
    target.editConfrimInputPsw = finder.castView(view, R.id.edit_confrim_input_psw, "field 'editConfrimInputPsw'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Debounced so that rapid repeat taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears field references only, and the click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.imgMineAvatar = null;
    target.txtPhone = null;
    target.editInputPsw = null;
    target.editConfrimInputPsw = null;
    target.btnLogin = null;
  }
}
