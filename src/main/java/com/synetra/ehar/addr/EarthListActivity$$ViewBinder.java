/*
 * Binds the activity's search box and two list views by id in bind, and clears all three fields in
 * unbind so no view references remain.
 */
package com.synetra.ehar.addr;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class EarthListActivity$$ViewBinder<T extends com.synetra.ehar.addr.EarthListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind fail rather than
    // leave a field null.
    view = finder.findRequiredView(source, R.id.edit_search_country, "field 'editSearchCountry'");
    target.editSearchCountry = finder.castView(view, R.id.edit_search_country, "field 'editSearchCountry'");
    view = finder.findRequiredView(source, R.id.tr_common_country_list, "field 'trCommonCountryList'");
    target.trCommonCountryList = finder.castView(view, R.id.tr_common_country_list, "field 'trCommonCountryList'");
    view = finder.findRequiredView(source, R.id.tr_all_country_list, "field 'trAllCountryList'");
    target.trAllCountryList = finder.castView(view, R.id.tr_all_country_list, "field 'trAllCountryList'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field by field; a field added to bind needs a matching reset here.
    target.editSearchCountry = null;
    target.trCommonCountryList = null;
    target.trAllCountryList = null;
  }
}
