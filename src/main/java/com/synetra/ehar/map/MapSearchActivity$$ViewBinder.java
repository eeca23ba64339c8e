/*
 * Binds a search activity's views into its fields: each view is looked up in the source by id,
 * cast to the field's type and stored on the target. The search field also gets a text listener
 * that forwards its text to the target. Unbind clears the same four fields.
 */
package com.synetra.ehar.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

//Generated code from Butter Knife. Do not modify!
public class MapSearchActivity$$ViewBinder<T extends com.synetra.ehar.map.MapSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used by Butter Knife's error message if the required id is not
    // found in the source, naming both the field and the method bound to it.
    view = finder.findRequiredView(source, R.id.edit_search_country, "field 'editSearchCountry' and method 'afterTextChanged'");
    target.editSearchCountry = finder.castView(view, R.id.edit_search_country, "field 'editSearchCountry'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Every text change calls the target's afterTextChanged with the new text cast to
        // Editable; the other two watcher callbacks do nothing.
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The lists and tag view are bound like the search field, with no listeners.
    view = finder.findRequiredView(source, R.id.tr_map_addr_history_list, "field 'trMapAddrHistoryList'");
    target.trMapAddrHistoryList = finder.castView(view, R.id.tr_map_addr_history_list, "field 'trMapAddrHistoryList'");
    view = finder.findRequiredView(source, R.id.tr_map_addr_search_list, "field 'trMapAddrSearchList'");
    target.trMapAddrSearchList = finder.castView(view, R.id.tr_map_addr_search_list, "field 'trMapAddrSearchList'");
    view = finder.findRequiredView(source, R.id.txt_tag, "field 'txtTag'");
    target.txtTag = finder.castView(view, R.id.txt_tag, "field 'txtTag'");
  }

  /**
   * Nulls only the fields that bind set; the text listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.editSearchCountry = null;
    target.trMapAddrHistoryList = null;
    target.trMapAddrSearchList = null;
    target.txtTag = null;
  }
}
