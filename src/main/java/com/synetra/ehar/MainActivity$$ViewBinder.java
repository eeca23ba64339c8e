/*
 * Wires the activity's background image field to its view in bind, and clears that reference in
 * unbind.
 */
package com.synetra.ehar;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.synetra.ehar.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only labels the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.img_background, "field 'imgBackground'");
    target.imgBackground = finder.castView(view, R.id.img_background, "field 'imgBackground'");
  }

  @Override
  public void unbind(T target) {
    target.imgBackground = null;
  }
}
