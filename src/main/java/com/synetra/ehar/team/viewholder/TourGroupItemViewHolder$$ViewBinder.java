/*
 * Wires a TourGroupItemViewHolder to its layout, assigning the content, check and unread-count
 * text views found by id, and clears all three on unbind.
 */
package com.synetra.ehar.team.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class TourGroupItemViewHolder$$ViewBinder<T extends com.synetra.ehar.team.viewholder.TourGroupItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * All three ids are required and each view must be a TextView, or binding throws; the split
     * "field " + "'txtContent'" string is one message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.txtContent = (android.widget.TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.txt_content, "field 'txtContent'"), R.id.txt_content, "field " +
                "'txtContent'");
        target.txtCheck = (android.widget.TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.txt_check, "field 'txtCheck'"), R.id.txt_check, "field 'txtCheck'");
        target.txtUnreadCount = (android.widget.TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.txt_unread_count, "field 'txtUnreadCount'"), R.id
                .txt_unread_count, "field 'txtUnreadCount'");
    }

    @Override
    public void unbind(T target) {
        target.txtContent = null;
        target.txtCheck = null;
        target.txtUnreadCount = null;
    }
}
