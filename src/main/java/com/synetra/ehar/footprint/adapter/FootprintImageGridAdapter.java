/*
 * Supplies a RecyclerView with one image cell per stored item: each row inflates the footprint
 * image layout, and the item at that row's position is passed to the holder's bindImage.
 */
package com.synetra.ehar.footprint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.footprint.viewholder.FootprintImageGridItemViewHolder;

public class FootprintImageGridAdapter extends BaseListAdapter<Object> {

    private Context context;

    public FootprintImageGridAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FootprintImageGridItemViewHolder holder;
        // Passing the parent with false takes layout params from the RecyclerView without
        // attaching the view, since RecyclerView attaches rows itself.
        holder = new FootprintImageGridItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footprint_img_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only this holder type, whatever the
        // viewType.
        FootprintImageGridItemViewHolder imageGridItemViewHolder = (FootprintImageGridItemViewHolder) holder;
        imageGridItemViewHolder.bindImage(getItems().get(position));
    }
}
