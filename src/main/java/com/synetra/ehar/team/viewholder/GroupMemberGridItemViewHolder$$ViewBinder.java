/*
 * Wires a GroupMemberGridItemViewHolder to its layout, filling the avatar and nickname fields from
 * views found by id and clearing both on unbind.
 */
package com.synetra.ehar.team.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class GroupMemberGridItemViewHolder$$ViewBinder<T extends com.synetra.ehar.team.viewholder.GroupMemberGridItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Both views are required: a missing id or a view of the wrong type throws here instead of
     * leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imgMemberAvatar = (com.frame.base.view.widget.RatioImageView) finder.castView((View)
                finder.findRequiredView(source, R.id.img_member_avatar, "field 'imgMemberAvatar'"),
                R.id.img_member_avatar, "field 'imgMemberAvatar'");
        target.txtMemberNickName = (android.widget.TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.txt_member_nick_name, "field 'txtMemberNickName'")
                , R.id.txt_member_nick_name, "field 'txtMemberNickName'");
    }

    @Override
    public void unbind(T target) {
        target.imgMemberAvatar = null;
        target.txtMemberNickName = null;
    }
}
