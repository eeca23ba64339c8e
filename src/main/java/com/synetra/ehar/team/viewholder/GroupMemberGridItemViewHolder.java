/*
 * Shows one group member in a grid cell: the constructor binds the avatar and nickname views, then
 * bindItem fills them from a GroupMemberDo.
 */
package com.synetra.ehar.team.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.util.image.ImageLoader;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.team.entity.GroupMemberDo;

public class GroupMemberGridItemViewHolder
        extends RecyclerView.ViewHolder {
    @Bind(R.id.img_member_avatar)
    RatioImageView imgMemberAvatar;
    @Bind(R.id.txt_member_nick_name)
    TextView txtMemberNickName;

    View rootView;

    public GroupMemberGridItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // Fills the @Bind fields through the matching ViewBinder; bindItem relies on it having
        // run, since it uses those fields directly.
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(GroupMemberDo groupMemberDo) {
        txtMemberNickName.setText(groupMemberDo.getDisplay_name());
        // Only a non-null avatar beginning with "http", which includes "https", goes to
        // ImageLoader; null or anything else, such as "/a.png", shows the default icon.
        if (groupMemberDo.getAvatar() != null && groupMemberDo.getAvatar().startsWith("http"))
            ImageLoader.load(rootView.getContext(), groupMemberDo.getAvatar(), imgMemberAvatar);
        else
            imgMemberAvatar.setImageResource(R.mipmap.icon_mine_avatar_default);
    }
}
