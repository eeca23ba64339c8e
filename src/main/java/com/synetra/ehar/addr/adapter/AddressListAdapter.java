/*
 * Shows a list of District items in a RecyclerView. Each row is inflated from the addr_list_item
 * layout into a TextHolderViewHolder. Binding reads the District at the row's position from the
 * list that BaseListAdapter holds, and passes it to that holder.
 */
package com.synetra.ehar.addr.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.frame.base.adapter.BaseListAdapter;
import com.synetra.ehar.R;
import com.synetra.ehar.addr.viewholder.TextHolderViewHolder;
import com.synetra.ehar.common.entity.District;

public class AddressListAdapter extends BaseListAdapter<District> {
	private Context context2;

	public AddressListAdapter(Activity context) {
		super(context);
		this.context2 = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing the parent with attachToRoot false lets the row's layout params resolve against
		// the RecyclerView, which adds the row to the list itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addr_list_item, parent, false);
		return new TextHolderViewHolder(itemView);
	}

	/**
	 *
	 * @param holder view holder
	 * @param position the position
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TextHolderViewHolder)holder).bindDistrict(getItems().get(position));
	}
}
