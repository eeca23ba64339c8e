/*
 * Shows the FriendItemDo entries held by BaseListAdapter, one FriendListItemViewHolder per row,
 * inflated from layout_friend_list_item. Binding only calls showFriend with the item at that
 * position; no click handling is set here.
 */
package com.synetra.ehar.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.viewholder.FriendListItemViewHolder;

/**
 * 搜索到的用户列表适配器
 */
public class FriendListAdapter extends BaseListAdapter<FriendItemDo> {

    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the RecyclerView's layout params without attaching the
        // view, leaving attachment to RecyclerView.
        return new FriendListItemViewHolder(inflater.inflate(R.layout.layout_friend_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FriendListItemViewHolder) holder).showFriend(getItems().get(position));
    }
}
