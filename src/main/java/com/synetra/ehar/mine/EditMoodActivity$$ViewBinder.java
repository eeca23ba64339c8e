/*
 * Finds the required mood text view by id and stores it in etMineMood during bind, then clears
 * that field in unbind.
 */
package com.synetra.ehar.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class EditMoodActivity$$ViewBinder<T extends com.synetra.ehar.mine.EditMoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mine_mood, "field 'etMineMood'");
    target.etMineMood = finder.castView(view, R.id.et_mine_mood, "field 'etMineMood'");
  }

  @Override public void unbind(T target) {
    target.etMineMood = null;
  }
}
