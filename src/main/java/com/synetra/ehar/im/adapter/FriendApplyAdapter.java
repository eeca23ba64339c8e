/*
 * Binds the FriendApplyItemDo entries held by BaseListAdapter into FriendApplyItemViewHolder rows
 * inflated from fx_item_newfriend_msg. Each bind fills the row through showFriendApply and sets a
 * click handler on the row's btnAdd. That handler passes the button, the bound item and the row's
 * tvAdded view to the registered OnApplyItemClickListener. The listener gets the views themselves,
 * so it can change that row directly.
 */
package com.synetra.ehar.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.im.entity.FriendApplyItemDo;
import com.synetra.ehar.im.viewholder.FriendApplyItemViewHolder;

/**
 * 好友申请列表适配器
 */
public class FriendApplyAdapter extends BaseListAdapter<FriendApplyItemDo> {

    public interface OnApplyItemClickListener {
        void onRefuseClicked();

        /**
         * actionView is the row's btnAdd and statusView its tvAdded, handed over so the listener
         * can update both after acting on item.
         */
        void onAgreeClicked(TextView actionView, FriendApplyItemDo item, TextView statusView);
    }

    /**
     * Null until setOnApplyItemClickListener is called; clicks before then do nothing.
     */
    private OnApplyItemClickListener applyListener;

    public FriendApplyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendApplyItemViewHolder(inflater.inflate(R.layout.fx_item_newfriend_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FriendApplyItemViewHolder itemVH = (FriendApplyItemViewHolder) holder;
        // Captured as final for the click handler; rebinding a recycled row sets a new handler, so
        // a click always reports the item last bound to that row.
        final FriendApplyItemDo item = getItems().get(position);
        itemVH.showFriendApply(item);
        itemVH.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after rows were bound still receives their
                // clicks.
                if (applyListener != null) {
                    applyListener.onAgreeClicked(itemVH.btnAdd, item, itemVH.tvAdded);
                }
            }
        });
    }

    public void setOnApplyItemClickListener(OnApplyItemClickListener listener) {
        this.applyListener = listener;
    }
}
