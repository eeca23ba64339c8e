/*
 * Shows GroupApplyItemDo records as RecyclerView rows filled by GroupMemberApplyListItemViewHolder
 * and reports presses on each row's handle button to a registered listener. The listener receives
 * only the pressed view and the row position, so it must look up the record itself.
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
import com.synetra.ehar.team.entity.GroupApplyItemDo;
import com.synetra.ehar.team.viewholder.GroupMemberApplyListItemViewHolder;

public class GroupMemberApplyAdapter extends BaseListAdapter<GroupApplyItemDo> {

    private Context context;

    public interface OnHandleClickListener {
        void onHandleClick(View view, int position);
    }
    private OnHandleClickListener listener;

    public GroupMemberApplyAdapter(Activity c) {
        super(c);
        context = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_member_list_item, parent, false);
        // Every row uses this holder whatever its viewType, and the cast in onBindViewHolder
        // relies on that.
        return new GroupMemberApplyListItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        GroupMemberApplyListItemViewHolder itemVH = (GroupMemberApplyListItemViewHolder) holder;
        itemVH.bindItem(getItems().get(position));
        itemVH.btnHandelClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the press is ignored.
                if(null != listener){
                    // v is the handle button itself, and position is the value captured when this
                    // row was bound.
                    listener.onHandleClick(v, position);
                }

            }
        });
    }



    public void setOnHandleClickListener(final OnHandleClickListener listener) {
        this.listener = listener;
    }


}
