/*
 * Assigns the phone label and change button from source to the activity's fields and forwards
 * button clicks to the activity's onClick; unbind clears both fields again.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class MineChangePhoneActivity$$ViewBinder<T extends com.synetra.ehar.mine.MineChangePhoneActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here, with the quoted field name in the
    // message.
    view = finder.findRequiredView(source, R.id.txt_bind_phone, "field 'txtBindPhone'");
    target.txtBindPhone = finder.castView(view, R.id.txt_bind_phone, "field 'txtBindPhone'");
    view = finder.findRequiredView(source, R.id.btn_change_phone, "field 'btnChangePhone' and method 'onClick'");
    target.btnChangePhone = finder.castView(view, R.id.btn_change_phone, "field 'btnChangePhone'");
    // Clicks are debounced, so rapid repeated taps reach onClick only once until the listener
    // re-enables.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.txtBindPhone = null;
    target.btnChangePhone = null;
  }
}
