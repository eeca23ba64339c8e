/*
 * Connects an activity's fields to the views of its share-footprint layout. bind finds each
 * required view by resource id through the finder, casts it to its field's type and stores it on
 * the target. The share-locate button also gets a click listener that forwards to the target's
 * onClick. unbind clears the same four fields.
 */
package com.synetra.ehar.footprint;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class ShareFootPrintActivity$$ViewBinder<T extends ShareFootPrintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edit_centent, "field 'editCentent'");
    target.editCentent = (EditText) finder.castView(view, R.id.edit_centent, "field 'editCentent'");
    view = (View) finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = (TRecyclerView) finder.castView(view, R.id.grid, "field 'grid'");
    // The description names both the field and the onClick method, because this one view also
    // receives the listener.
    view = (View) finder.findRequiredView(source, R.id.btn_share_locate, "field 'btnShareLocate' and method 'onClick'");
    target.btnShareLocate = (TextView) finder.castView(view, R.id.btn_share_locate, "field 'btnShareLocate'");
    // The debouncing listener keeps rapid repeated taps from reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pb_load_local, "field 'pbLoadLocal'");
    target.pbLoadLocal = (ProgressBar) finder.castView(view, R.id.pb_load_local, "field 'pbLoadLocal'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.editCentent = null;
    target.grid = null;
    target.btnShareLocate = null;
    target.pbLoadLocal = null;
  }
}
