/*
 * Binds the views of a FootPrintDtlHeaderView layout to the target's fields and click handler,
 * then releases those fields on unbind. bind looks up each id in source through the ButterKnife
 * Finder and casts it to the field's type. Five views also get a debouncing listener that forwards
 * every click to the same target.onClick. unbind undoes only the field assignments, so it is meant
 * to follow a completed bind.
 */
package com.synetra.ehar.footprint.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

/**
 * The type bound lets this one binder serve FootPrintDtlHeaderView and any subclass of it.
 */
public class FootPrintDtlHeaderView$$ViewBinder<T extends FootPrintDtlHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the quoted description names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.img_friend_view, "field 'imgFriendView'");
        // castView converts to the declared field type and reports a type mismatch with the same
        // id and description.
        target.imgFriendView = finder.castView(view, R.id.img_friend_view, "field 'imgFriendView'");
        view = finder.findRequiredView(source, R.id.txt_friend_name, "field 'txtFriendName'");
        target.txtFriendName = finder.castView(view, R.id.txt_friend_name, "field 'txtFriendName'");
        view = finder.findRequiredView(source, R.id.txt_send_date, "field 'txtSendDate'");
        target.txtSendDate = finder.castView(view, R.id.txt_send_date, "field 'txtSendDate'");
        // This view is both stored in a field and wired for clicks, so its description names both.
        view = finder.findRequiredView(source, R.id.cb_footprint_collect, "field 'cbFootprintCollect' and method 'onClick'");
        target.cbFootprintCollect = finder.castView(view, R.id.cb_footprint_collect, "field 'cbFootprintCollect'");
        // The debouncing listener suppresses rapid repeat clicks, so a fast double tap does not
        // reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same onClick, so that method must tell the views apart
                // by v's id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_del, "field 'txtDel' and method 'onClick'");
        target.txtDel = finder.castView(view, R.id.txt_del, "field 'txtDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_footprint_content, "field 'txtFootprintContent'");
        target.txtFootprintContent = finder.castView(view, R.id.txt_footprint_content, "field 'txtFootprintContent'");
        view = finder.findRequiredView(source, R.id.grid_footprint_image, "field 'gridFootprintImage'");
        target.gridFootprintImage = finder.castView(view, R.id.grid_footprint_image, "field 'gridFootprintImage'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.layout_img, "field 'layoutImg'");
        target.layoutImg = finder.castView(view, R.id.layout_img, "field 'layoutImg'");
        view = finder.findRequiredView(source, R.id.cb_footprint_like, "field 'cbFootprintLike' and method 'onClick'");
        target.cbFootprintLike = finder.castView(view, R.id.cb_footprint_like, "field 'cbFootprintLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_footprint_comment, "field 'cbFootprintComment' and method 'onClick'");
        target.cbFootprintComment = finder.castView(view, R.id.cb_footprint_comment, "field 'cbFootprintComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is bound only for its click: no field keeps it, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.img_foot_print, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and still refer
        // to target.
        target.imgFriendView = null;
        target.txtFriendName = null;
        target.txtSendDate = null;
        target.cbFootprintCollect = null;
        target.txtDel = null;
        target.txtFootprintContent = null;
        target.gridFootprintImage = null;
        target.img = null;
        target.layoutImg = null;
        target.cbFootprintLike = null;
        target.cbFootprintComment = null;
    }
}
