/*
 * Looks up the required map-content view by its id, casts it to a FrameLayout and stores it in the
 * activity's layoutMapContent field; unbind clears that field again.
 */
package com.synetra.ehar.map.basics;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class BaseMapActivity$$ViewBinder<T extends BaseMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_map_content, "field 'layoutMapContent'");
    target.layoutMapContent = (FrameLayout) finder.castView(view, R.id.layout_map_content, "field 'layoutMapContent'");
  }

  @Override
  public void unbind(T target) {
    // Drops the reference set in bind, so the field stays null until bind runs again.
    target.layoutMapContent = null;
  }
}
