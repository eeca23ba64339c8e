/*
 * Binds one friend-application entry into a list row: the constructor wires the views through
 * ButterKnife, then showFriendApply fills the avatar, the name and a fixed request line, and uses
 * the entry's status string to choose between an add button and a status label.
 */
package com.synetra.ehar.im.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frame.base.util.image.ImageLoader;
import com.synetra.ehar.R;
import com.synetra.ehar.im.entity.FriendApplyItemDo;

public class FriendApplyItemViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_added)
    public
    TextView tvAdded;
    @Bind(R.id.btn_add)
    public
    TextView btnAdd;

    public FriendApplyItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void showFriendApply(FriendApplyItemDo faid) {
        ImageLoader.load(faid.getAvatar(), ivAvatar);
        tvName.setText(faid.getDisplay_name());
        tvReason.setText("请求添加好友");
        // The label's text is reset on every bind because a recycled holder may still show the
        // rejection text from an earlier entry.
        tvAdded.setText(R.string.text_im_added);
        if ("1".equals(faid.getStatus())) {
            tvAdded.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
        } else if ("0".equals(faid.getStatus())) {
            tvAdded.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            tvAdded.setText("拒绝");
            tvAdded.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
        }
    }
}
