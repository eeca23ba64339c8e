/*
 * Wires a GroupMemberListItemViewHolder to its layout, assigning avatar, name and reason views
 * found by id, and nulls all three on unbind.
 */
package com.synetra.ehar.team.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class GroupMemberListItemViewHolder$$ViewBinder<T extends com.synetra.ehar.team.viewholder.GroupMemberListItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Unlike the other holders' avatars, ivAvatar is cast to a plain ImageView; each lookup throws
     * with the quoted field name if its id is absent.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivAvatar = (android.widget.ImageView) finder.castView((View) finder.findRequiredView
                (source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
        target.tvName = (android.widget.TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvReason = (android.widget.TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.tv_reason, "field 'tvReason'"), R.id.tv_reason,
                "field 'tvReason'");
    }

    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.tvName = null;
        target.tvReason = null;
    }
}
