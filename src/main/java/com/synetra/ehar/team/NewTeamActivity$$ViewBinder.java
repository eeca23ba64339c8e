/*
 * Wires the new-team screen's views into a NewTeamActivity: bind looks up each view in the source
 * by id, casts it into the matching target field, and gives the date field and create button
 * debounced click listeners that call target.onClick. unbind clears the same six fields, so it
 * pairs with an earlier bind on that target.
 */
package com.synetra.ehar.team;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class NewTeamActivity$$ViewBinder<T extends NewTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when a required view is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.edit_mine_account, "field 'editMineAccount'");
    target.editMineAccount = finder.castView(view, R.id.edit_mine_account, "field 'editMineAccount'");
    view = finder.findRequiredView(source, R.id.edit_star_date, "field 'editStarDate' and method 'onClick'");
    target.editStarDate = finder.castView(view, R.id.edit_star_date, "field 'editStarDate'");
    // The debouncing listener drops clicks that come too soon after a handled one, so rapid taps
    // reach onClick once; onClick must tell the two views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_star_addr, "field 'editStarAddr'");
    target.editStarAddr = finder.castView(view, R.id.edit_star_addr, "field 'editStarAddr'");
    view = finder.findRequiredView(source, R.id.edit_conent_intro, "field 'editConentIntro'");
    target.editConentIntro = finder.castView(view, R.id.edit_conent_intro, "field 'editConentIntro'");
    view = finder.findRequiredView(source, R.id.btn_create_team, "field 'btnCreateTeam' and method 'onClick'");
    target.btnCreateTeam = finder.castView(view, R.id.btn_create_team, "field 'btnCreateTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.editMineAccount = null;
    target.editStarDate = null;
    target.editStarAddr = null;
    target.editConentIntro = null;
    target.btnCreateTeam = null;
  }
}
