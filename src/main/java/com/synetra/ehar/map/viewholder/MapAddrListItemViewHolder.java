/*
 * Holds one row of a RecyclerView address list and fills its two text views from a single address
 * result.
 */
package com.synetra.ehar.map.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synetra.ehar.R;
import com.synetra.ehar.map.entity.BaiduAddressDo;

public class MapAddrListItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.txt_addr_name)
    TextView txtAddrName;
    @Bind(R.id.txt_addr)
    TextView txtAddr;

    public MapAddrListItemViewHolder(View itemView) {
        super(itemView);
        // Binding here fills both annotated fields before bindData can run; without it they stay
        // null and bindData fails.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(BaiduAddressDo.ResultsBean bean) {
        txtAddrName.setText(bean.getName());
        // City and district are joined with no separator, so city "A" and district "B" show as
        // "AB".
        txtAddr.setText(bean.getCity() + bean.getDistrict());
    }
}
