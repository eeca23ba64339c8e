/*
 * Shows GroupApplyItemDo records as RecyclerView rows, each filled by ClientApplyItemViewHolder,
 * and hands presses on a row's add button to a registered listener together with that row's views
 * and record.
 */
package com.synetra.ehar.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.team.entity.GroupApplyItemDo;
import com.synetra.ehar.team.viewholder.ClientApplyItemViewHolder;

public class GroupApplyAdapter extends BaseListAdapter<GroupApplyItemDo> {

    private Context context;

    /**
     * onAddClick gets the pressed button and the row's added label along with the record, so the
     * host can update the row's views directly.
     */
    public interface ApplyActionListener {
        void onApplyCompleted();
        void onAddClick(TextView btnAdd, GroupApplyItemDo groupApplyItemDo, TextView txtAdded);
    }
    private ApplyActionListener listener;


    public GroupApplyAdapter(Activity c) {
        super(c);
        context = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_item_newfriend_msg, parent, false);
        // viewType is ignored and every row uses this holder, which is why the cast in
        // onBindViewHolder holds.
        return new ClientApplyItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ClientApplyItemViewHolder itemVH = (ClientApplyItemViewHolder) holder;

        itemVH.bindItem(getItems().get(position));
        itemVH.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses before setApplyActionListener is called do nothing.
                if(null != listener){
                    // The record is looked up by the bound position when the press happens, not
                    // captured when the row was bound.
                    listener.onAddClick(itemVH.btnAdd,getItems().get(position), itemVH.tvAdded);
                }

            }
        });
    }



    public void setApplyActionListener(ApplyActionListener listener){
        this.listener = listener;
    }
}
