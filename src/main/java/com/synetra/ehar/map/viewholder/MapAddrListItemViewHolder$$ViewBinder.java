/*
 * Looks up the holder's two address text views in the source view by id, casts each to TextView
 * and stores it on the target holder. unbind clears both fields, so the holder keeps no reference
 * to those views.
 */
package com.synetra.ehar.map.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class MapAddrListItemViewHolder$$ViewBinder<T extends MapAddrListItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description in its message when the id is
        // absent, instead of leaving the field null.
        target.txtAddrName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_addr_name, "field 'txtAddrName'"), R.id.txt_addr_name, "field 'txtAddrName'");
        target.txtAddr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_addr, "field 'txtAddr'"), R.id.txt_addr, "field 'txtAddr'");
    }

    @Override
    public void unbind(T target) {
        target.txtAddrName = null;
        target.txtAddr = null;
    }
}
