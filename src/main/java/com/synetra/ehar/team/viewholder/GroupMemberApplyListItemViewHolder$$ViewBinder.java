/*
 * Wires a GroupMemberApplyListItemViewHolder to its item layout: bind looks up four views by id in
 * the source and assigns them to the holder's fields, and unbind sets the same four fields back to
 * null.
 */
package com.synetra.ehar.team.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class GroupMemberApplyListItemViewHolder$$ViewBinder<T extends com.synetra.ehar.team.viewholder.GroupMemberApplyListItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from the source, naming the quoted field;
     * castView then casts to the field's type, so the avatar view must be a RatioImageView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imgMineAvatar = (com.frame.base.view.widget.RatioImageView) finder.castView((View)
                finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar'"), R
                .id.img_mine_avatar, "field 'imgMineAvatar'");
        target.txtName = (android.widget.TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
        target.txtMood = (android.widget.TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.txt_mood, "field 'txtMood'"), R.id.txt_mood, "field 'txtMood'");
        target.btnHandelClient = (android.widget.TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.btn_handel_client, "field 'btnHandelClient'"), R.id
                .btn_handel_client, "field 'btnHandelClient'");
    }

    @Override
    public void unbind(T target) {
        target.imgMineAvatar = null;
        target.txtName = null;
        target.txtMood = null;
        target.btnHandelClient = null;
    }
}
