/*
 * Shows TeamDo records as RecyclerView rows filled by TourGroupItemViewHolder and reports presses
 * on each row's check text to a listener, passing the pressed view and the row position. The
 * listener is read when the press happens, so one set after rows are bound still takes effect.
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
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.viewholder.TourGroupItemViewHolder;

public class TeamListAdapter extends BaseListAdapter<TeamDo> {

    private Context context;

    public interface OnCheckClickListener {
        void onCheckClick(View view, int position);
    }

    /**
     * Public, so it can be assigned directly as well as through setOnCheckClickListener; both
     * paths set the same field that the click handler reads.
     */
    public OnCheckClickListener listener;

    public TeamListAdapter(Activity c) {
        super(c);
        context = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_group_list_item, parent, false);
        // Every row uses this holder regardless of viewType, which the cast below relies on.
        return new TourGroupItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TourGroupItemViewHolder itemVH = (TourGroupItemViewHolder) holder;
        itemVH.bindItem(getItems().get(position));
        itemVH.txtCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onCheckClick(v, position);
                }
            }
        });
    }


    public void setOnCheckClickListener(final OnCheckClickListener listener) {
        this.listener = listener;
    }
}
