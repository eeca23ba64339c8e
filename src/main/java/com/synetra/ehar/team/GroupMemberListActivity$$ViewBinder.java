/*
 * Connects a GroupMemberListActivity's trvGroupMemberList and ptrMaterialStylePtrFrame fields to
 * layout views through ButterKnife, and unbind clears the same two fields.
 */
package com.synetra.ehar.team;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class GroupMemberListActivity$$ViewBinder<T extends GroupMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.trvGroupMemberList = finder.castView(finder.findRequiredView(source, R.id.trv_group_member_list, "field 'trvGroupMemberList'"), R.id.trv_group_member_list, "field 'trvGroupMemberList'");
    // Both lookups are required, so binding stops at the first id the layout lacks.
    target.ptrMaterialStylePtrFrame = finder.castView(finder.findRequiredView(source, R.id.ptr_material_style_ptr_frame, "field 'ptrMaterialStylePtrFrame'"), R.id.ptr_material_style_ptr_frame, "field 'ptrMaterialStylePtrFrame'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind assigned is nulled, so the activity keeps no view references after
    // unbind.
    target.trvGroupMemberList = null;
    target.ptrMaterialStylePtrFrame = null;
  }
}
