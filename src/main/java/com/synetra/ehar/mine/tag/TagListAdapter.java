/*
 * RecyclerView adapter that shows tag items in the mine_tag_list_item layout and lets the user
 * delete a tag in place. Each row's delete button removes that entry straight from the adapter's
 * item list.
 */
package com.synetra.ehar.mine.tag;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.mine.viewholder.TagListItemViewHolder;

/**
 * 标签列表适配器
 */
public class TagListAdapter extends BaseListAdapter<Object> {

    private Context context;

    public TagListAdapter(Activity activity) {
        super(activity);
        context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mine_tag_list_item, parent, false);
        return new TagListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TagListItemViewHolder viewHolder = (TagListItemViewHolder) holder;
        // Binding passes the raw item object to the view holder; the click listener below captures
        // this position.
        viewHolder.setContent(getItems().get(position));

        viewHolder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; notifyDataSetChanged then rebinds
                // every row, so the listeners pick up the shifted positions after each removal.
                getItems().remove(position);
                notifyDataSetChanged();
            }
        });
    }
}
