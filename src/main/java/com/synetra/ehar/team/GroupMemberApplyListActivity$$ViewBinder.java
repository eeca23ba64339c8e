/*
 * Connects a GroupMemberApplyListActivity's single list field to its layout view through
 * ButterKnife, and releases it on unbind.
 */
package com.synetra.ehar.team;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class GroupMemberApplyListActivity$$ViewBinder<T extends GroupMemberApplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView casts the view to the field's declared type, so a view of another class makes
    // binding fail.
    target.trvApplyGroupMemberList = finder.castView(finder.findRequiredView(source, R.id.trv_apply_group_member_list, "field 'trvApplyGroupMemberList'"), R.id.trv_apply_group_member_list, "field 'trvApplyGroupMemberList'");
  }

  @Override
  public void unbind(T target) {
    target.trvApplyGroupMemberList = null;
  }
}
