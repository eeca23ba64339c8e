/*
 * Binds RegisterForNickNameActivity's avatar image, name input and next button to its fields. The
 * avatar and the button both forward debounced clicks to the single onClick, which must branch on
 * the view it receives. unbind nulls these three fields.
 */
package com.synetra.ehar.loginreg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class RegisterForNickNameActivity$$ViewBinder<T extends RegisterForNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unlike the avatar on the login screen, this image is clickable, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar' and method 'onClick'");
    target.imgMineAvatar = finder.castView(view, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_input_name, "field 'editInputName'");
    target.editInputName = finder.castView(view, R.id.edit_input_name, "field 'editInputName'");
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
   * Any field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.imgMineAvatar = null;
    target.editInputName = null;
    target.btnNext = null;
  }
}
