/*
 * Holds one tag row of a RecyclerView: the constructor binds the text and delete views through
 * ButterKnife, and setContent shows any value's toString text.
 */
package com.synetra.ehar.mine.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class TagListItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.btn_del)
    public TextView btnDel;

    public TagListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void setContent(Object value) {
        // A null value throws NullPointerException here.
        txtContent.setText(value.toString());
    }
}
