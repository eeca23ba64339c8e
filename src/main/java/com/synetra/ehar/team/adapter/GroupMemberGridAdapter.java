/*
 * Shows group member records as a RecyclerView grid, where each cell is inflated from the grid
 * item layout and filled by its view holder. The base class holds the list and returns it through
 * getItems().
 */
package com.synetra.ehar.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.team.entity.GroupMemberDo;
import com.synetra.ehar.team.viewholder.GroupMemberGridItemViewHolder;

public class GroupMemberGridAdapter extends BaseListAdapter<GroupMemberDo> {

    private Context context;

    public GroupMemberGridAdapter(Activity c) {
        super(c);
        context = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_group_member_grid_item, parent, false);
        return new GroupMemberGridItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // This cast holds because onCreateViewHolder creates only this holder type.
        GroupMemberGridItemViewHolder itemVH = (GroupMemberGridItemViewHolder) holder;
        itemVH.bindItem(getItems().get(position));
    }
}
