/*
 * Row holder for one group member. It always shows the name, and it shows the remote avatar and
 * the description only when the avatar value is a web address; otherwise it shows a default icon
 * and a blank description.
 */
package com.synetra.ehar.team.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.util.image.ImageLoader;
import com.synetra.ehar.R;
import com.synetra.ehar.team.entity.GroupMemberDo;

public class GroupMemberListItemViewHolder
        extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_reason)
    TextView tvReason;

    View rootView;

    public GroupMemberListItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(GroupMemberDo groupMemberDo) {
        tvName.setText(groupMemberDo.getDisplay_name());
        // Only values starting with "http" count as remote, which also admits "https". A null
        // value or one like "avatar.png" takes the default icon, and the description is blanked
        // along with it, even if one is set.
        if (groupMemberDo.getAvatar() != null && groupMemberDo.getAvatar().startsWith("http")) {
            ImageLoader.load(rootView.getContext(), groupMemberDo.getAvatar(), ivAvatar);
            tvReason.setText(groupMemberDo.getDescription() == null ? "" : groupMemberDo.getDescription());
        } else {
            ivAvatar.setImageResource(R.mipmap.icon_mine_avatar_default);
            tvReason.setText("");
        }
    }
}
