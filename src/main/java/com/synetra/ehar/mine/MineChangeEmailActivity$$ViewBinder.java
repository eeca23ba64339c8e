/*
 * Looks up the email label and change button in source, stores them in the activity's fields and
 * sends the button's clicks to the activity's onClick; unbind nulls both fields so the activity
 * stops holding the views.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class MineChangeEmailActivity$$ViewBinder<T extends com.synetra.ehar.mine.MineChangeEmailActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent from source.
    view = finder.findRequiredView(source, R.id.txt_bind_email, "field 'txtBindEmail'");
    target.txtBindEmail = finder.castView(view, R.id.txt_bind_email, "field 'txtBindEmail'");
    view = finder.findRequiredView(source, R.id.btn_change_email, "field 'btnChangeEmail' and method 'onClick'");
    target.btnChangeEmail = finder.castView(view, R.id.btn_change_email, "field 'btnChangeEmail'");
    // The debouncing listener ignores clicks until it re-enables itself, so a quick double tap
    // calls onClick once.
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
    target.txtBindEmail = null;
    target.btnChangeEmail = null;
  }
}
