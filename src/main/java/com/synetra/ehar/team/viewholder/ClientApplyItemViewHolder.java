/*
 * Row holder that shows one join application: avatar, name, introduction text and, depending on
 * the status string, either an add button or a result label.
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
import com.synetra.ehar.team.entity.GroupApplyItemDo;

public class ClientApplyItemViewHolder
        extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.btn_add)
    public TextView btnAdd;
    @Bind(R.id.tv_added)
    public TextView tvAdded;

    public ClientApplyItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(GroupApplyItemDo item) {
        ImageLoader.load(item.getAvatar(), ivAvatar);
        tvName.setText(item.getDisplay_name());
        tvReason.setText(item.getIntroduction() == null ? "" : item.getIntroduction());
        // Status cases: "2" shows the added string resource and hides the button, and "1" shows
        // only the button. Every other value, null included, shows the fixed literal label. Both
        // views are set in every branch because recycled rows would otherwise keep the last item's
        // visibility.
        if ("2".equals(item.getStatus())) {
            tvAdded.setText(R.string.text_im_added);
            tvAdded.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
        } else if ("1".equals(item.getStatus())) {
            tvAdded.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            tvAdded.setText("拒绝");
            tvAdded.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
        }
    }
}
