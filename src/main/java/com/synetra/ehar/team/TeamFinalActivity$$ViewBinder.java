/*
 * Connects the views of a TeamFinalActivity layout to the activity's fields and clears them again.
 * bind looks up each view by resource id in source through the Finder, casts it to the field's
 * type and stores it on target. The submit button also gets a click listener that forwards to
 * target.onClick. unbind nulls the same eight fields, so bind must run before any of them is read.
 */
package com.synetra.ehar.team;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class TeamFinalActivity$$ViewBinder<T extends TeamFinalActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.txt_team_count, "field 'txtTeamCount'");
    target.txtTeamCount = finder.castView(view, R.id.txt_team_count, "field 'txtTeamCount'");
    view = finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    target.imgMineAvatar = finder.castView(view, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    view = finder.findRequiredView(source, R.id.txt_mine_name, "field 'txtMineName'");
    target.txtMineName = finder.castView(view, R.id.txt_mine_name, "field 'txtMineName'");
    view = finder.findRequiredView(source, R.id.txt_star_date, "field 'txtStarDate'");
    target.txtStarDate = finder.castView(view, R.id.txt_star_date, "field 'txtStarDate'");
    view = finder.findRequiredView(source, R.id.txt_mine_account, "field 'txtMineAccount'");
    target.txtMineAccount = finder.castView(view, R.id.txt_mine_account, "field 'txtMineAccount'");
    view = finder.findRequiredView(source, R.id.txt_star_addr, "field 'txtStarAddr'");
    target.txtStarAddr = finder.castView(view, R.id.txt_star_addr, "field 'txtStarAddr'");
    // The message names both the field and onClick because this one view fills the field and
    // receives the click handler.
    view = finder.findRequiredView(source, R.id.btn_submit_team, "field 'btnSubmitTeam' and method 'onClick'");
    target.btnSubmitTeam = finder.castView(view, R.id.btn_submit_team, "field 'btnSubmitTeam'");
    // The debouncing listener drops clicks arriving right after one is handled, so rapid taps
    // reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tr_group_member_list, "field 'trGroupMemberList'");
    target.trGroupMemberList = finder.castView(view, R.id.tr_group_member_list, "field 'trGroupMemberList'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.txtTeamCount = null;
    target.imgMineAvatar = null;
    target.txtMineName = null;
    target.txtStarDate = null;
    target.txtMineAccount = null;
    target.txtStarAddr = null;
    target.btnSubmitTeam = null;
    target.trGroupMemberList = null;
  }
}
