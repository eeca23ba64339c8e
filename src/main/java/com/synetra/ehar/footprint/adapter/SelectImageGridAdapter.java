/*
 * Shows a grid of images in a RecyclerView, giving every cell the same layout and handing each
 * item to its view holder. Items are typed as Object, so whatever the caller stores in the base
 * adapter's list reaches bindImage unchanged. The holder decides how to interpret each item.
 */
package com.synetra.ehar.footprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.footprint.viewholder.SelectImageGridItemViewHolder;

public class SelectImageGridAdapter extends BaseListAdapter<Object> {

    private Context context;

    public SelectImageGridAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectImageGridItemViewHolder holder;

        holder = new SelectImageGridItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_grid_item_layout, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectImageGridItemViewHolder itemViewHolder = (SelectImageGridItemViewHolder) holder;
        // No type check happens here; any item the holder cannot handle fails inside bindImage.
        itemViewHolder.bindImage(getItems().get(position));
    }
}
