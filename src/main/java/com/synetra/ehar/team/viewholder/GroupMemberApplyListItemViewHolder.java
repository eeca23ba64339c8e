/*
 * Row holder for a member application list. It fills avatar, name and introduction from a
 * GroupApplyItemDo and turns its status into either an enabled waiting button or a disabled added
 * label.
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
import com.synetra.ehar.team.db.TeamApplyStatus;
import com.synetra.ehar.team.entity.GroupApplyItemDo;

public class GroupMemberApplyListItemViewHolder
        extends RecyclerView.ViewHolder {
    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_mood)
    TextView txtMood;
    @Bind(R.id.btn_handel_client)
    public TextView btnHandelClient;

    /**
     * Kept to reach the Context for image loading and string resources.
     */
    View rootView;

    public GroupMemberApplyListItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(GroupApplyItemDo groupApplyItemDo) {
        ImageLoader.load(rootView.getContext(), groupApplyItemDo.getAvatar(), imgMineAvatar);
        txtName.setText(groupApplyItemDo.getDisplay_name());
        txtMood.setText(groupApplyItemDo.getIntroduction() == null ? "" : groupApplyItemDo.getIntroduction());
        //状态为 0 时按钮同样是布局默认的待同意
        if (TeamApplyStatus.STATUS_NONE.equals(groupApplyItemDo.getStatus())
                || TeamApplyStatus.STATUS_PENDING.equals(groupApplyItemDo.getStatus())) {
            btnHandelClient.setText(rootView.getContext().getResources().getString(R.string.text_waiting));
            btnHandelClient.setEnabled(true);
        } else {
            btnHandelClient.setText(rootView.getContext().getResources().getString(R.string.text_added));
            btnHandelClient.setEnabled(false);
        }
    }
}
