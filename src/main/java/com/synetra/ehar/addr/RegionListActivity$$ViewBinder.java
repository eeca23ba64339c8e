/*
 * Binds the activity's single list view by id in bind and drops that reference in unbind.
 */
package com.synetra.ehar.addr;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class RegionListActivity$$ViewBinder<T extends com.synetra.ehar.addr.RegionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tr_dist_list, "field 'trDistList'");
    // The cast's target type is inferred from the declared type of the assigned field.
    target.trDistList = finder.castView(view, R.id.tr_dist_list, "field 'trDistList'");
  }

  @Override
  public void unbind(T target) {
    target.trDistList = null;
  }
}
