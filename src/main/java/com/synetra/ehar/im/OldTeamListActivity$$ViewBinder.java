/*
 * Butter Knife view binder for OldTeamListActivity: bind finds the team list view and its
 * pull-to-refresh frame in source by resource id and stores them in the target's fields, and
 * unbind clears both.
 */
package com.synetra.ehar.im;

import android.view.View;

import butterknife.ButterKnife;

import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.synetra.ehar.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class OldTeamListActivity$$ViewBinder<T extends OldTeamListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout missing either id makes bind fail with the quoted field
   * name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tr_team_list, "field 'trTeamList'");
    target.trTeamList = finder.castView(view, R.id.tr_team_list, "field 'trTeamList'");
    view = finder.findRequiredView(source, R.id.ptr_material_style_ptr_frame, "field 'ptrMaterialStylePtrFrame'");
    target.ptrMaterialStylePtrFrame = finder.castView(view, R.id.ptr_material_style_ptr_frame, "field 'ptrMaterialStylePtrFrame'");
  }

  /**
   * Drops both view references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.trTeamList = null;
    target.ptrMaterialStylePtrFrame = null;
  }
}
