/*
 * Binds EmptyTeamActivity's views: bind looks up both fields by id and routes txt_back clicks
 * through a debouncing listener to target.onClick, while unbind clears the two fields.
 */
package com.synetra.ehar.team;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class EmptyTeamActivity$$ViewBinder<T extends EmptyTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView stops binding with the given description when the id is missing from the
    // layout.
    target.layout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
    target.txtEmptContenty = finder.castView(finder.findRequiredView(source, R.id.txt_empt_contenty, "field 'txtEmptContenty'"), R.id.txt_empt_contenty, "field 'txtEmptContenty'");
    ((View) finder.findRequiredView(source, R.id.txt_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The txt_back click listener set in bind is not cleared here.
    target.layout = null;
    target.txtEmptContenty = null;
  }
}
