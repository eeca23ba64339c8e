/*
 * ViewHolder that wraps each item view in a MaterialRippleLayout, with a grey, semi-transparent
 * ripple drawn over the content, while binding ButterKnife fields against the unwrapped view.
 */
package com.frame.base.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.frame.base.view.layout.MaterialRippleLayout;

/**
 * 条目View外包一层波纹布局的Holder
 */
public class RippleViewHolder extends RecyclerView.ViewHolder {

    //该条目View
    protected View itemView;

    public RippleViewHolder(View itemView) {
        super(MaterialRippleLayout.on(itemView)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)//修改波纹透明度
                .rippleColor(0xff585858)//修改波纹颜色
                .rippleHover(true)
                .create());

        // This field hides the superclass itemView, which holds the ripple wrapper, so subclasses
        // reach the original view.
        this.itemView = itemView;

        ButterKnife.bind(this, itemView);
    }
}
