/*
 * Connects a CurrentTeamRQCodeActivity's two image fields to views in its layout through
 * ButterKnife, and clears them on unbind.
 */
package com.synetra.ehar.team;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class CurrentTeamRQCodeActivity$$ViewBinder<T extends CurrentTeamRQCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A missing id fails here, and the error names the field.
    target.imgRqcode = finder.castView(finder.findRequiredView(source, R.id.img_rqcode, "field 'imgRqcode'"), R.id.img_rqcode, "field 'imgRqcode'");
    target.imgGroupAvatar = finder.castView(finder.findRequiredView(source, R.id.img_group_avatar, "field 'imgGroupAvatar'"), R.id.img_group_avatar, "field 'imgGroupAvatar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references after unbind.
    target.imgRqcode = null;
    target.imgGroupAvatar = null;
  }
}
