/*
 * Adapts address search results, typed as BaiduAddressDo.ResultsBean, to a RecyclerView. Each row
 * inflates the item layout without attaching it to the parent, then wraps it in a
 * MapAddrListItemViewHolder that renders the bean.
 */
package com.synetra.ehar.map.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.map.entity.BaiduAddressDo;
import com.synetra.ehar.map.viewholder.MapAddrListItemViewHolder;

public class MapAddrListAdapter extends BaseListAdapter<BaiduAddressDo.ResultsBean> {

    private Context context;

    public MapAddrListAdapter(Activity activity) {
        super(activity);
        this.context=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_map_addr_list_item, parent, false);
        return new MapAddrListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items come from the base adapter's list, so position must be below its size. The cast
        // holds because onCreateViewHolder only creates this holder type.
        BaiduAddressDo.ResultsBean item = getItems().get(position);
        ((MapAddrListItemViewHolder)holder).bindData(item);
    }
}
