/*
 * Binds nine views of a TeamActivity by id: seven display views are only assigned to fields, while
 * the current-team and add-team buttons also get click listeners. Both listeners forward to the
 * same target.onClick, which must tell the buttons apart by the clicked view. unbind nulls every
 * field set in bind so the activity no longer holds the views.
 */
package com.synetra.ehar.team;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class TeamActivity$$ViewBinder<T extends TeamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.img_team_avatar, "field 'imgMineAvatar'");
    target.imgMineAvatar = finder.castView(view, R.id.img_team_avatar, "field 'imgMineAvatar'");
    view = finder.findRequiredView(source, R.id.txt_team_name, "field 'txtMineName'");
    target.txtMineName = finder.castView(view, R.id.txt_team_name, "field 'txtMineName'");
    view = finder.findRequiredView(source, R.id.img_wether, "field 'imgWether'");
    target.imgWether = finder.castView(view, R.id.img_wether, "field 'imgWether'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.txt_wether_state, "field 'txtWetherState'");
    target.txtWetherState = finder.castView(view, R.id.txt_wether_state, "field 'txtWetherState'");
    view = finder.findRequiredView(source, R.id.txt_tempe, "field 'txtTempe'");
    target.txtTempe = finder.castView(view, R.id.txt_tempe, "field 'txtTempe'");
    // The description names both the field and 'onClick' because a missing view here breaks both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_current_Team, "field 'btnCurrentTeam' and method 'onClick'");
    target.btnCurrentTeam = finder.castView(view, R.id.btn_current_Team, "field 'btnCurrentTeam'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_Team, "field 'btnAddTeam' and method 'onClick'");
    target.btnAddTeam = finder.castView(view, R.id.btn_add_Team, "field 'btnAddTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on the button views.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.imgMineAvatar = null;
    target.txtMineName = null;
    target.imgWether = null;
    target.txtCity = null;
    target.txtWetherState = null;
    target.txtTempe = null;
    target.btnCurrentTeam = null;
    target.btnAddTeam = null;
  }
}
