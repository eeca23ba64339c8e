/*
 * Binds four required views (a comment list, a pull-to-refresh frame, a text input and a reply
 * button) into a detail activity's fields, and routes reply-button clicks to the activity's
 * onClick. bind looks up each id in the source, casts it to the field's type and assigns it.
 * unbind nulls the same four fields.
 */
package com.synetra.ehar.footprint;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.synetra.ehar.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class FootprintDtlActivity$$ViewBinder<T extends com.synetra.ehar.footprint.FootprintDtlActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tr_foot_comment_list, "field 'trFootCommentList'");
        target.trFootCommentList = (TRecyclerView) finder.castView(view, R.id.tr_foot_comment_list, "field 'trFootCommentList'");
        view = (View) finder.findRequiredView(source, R.id.ptr_home_material_style_ptr_frame, "field 'ptrHomeMaterialStylePtrFrame'");
        target.ptrHomeMaterialStylePtrFrame = (PtrMaterialFrameLayout) finder.castView(view, R.id.ptr_home_material_style_ptr_frame, "field 'ptrHomeMaterialStylePtrFrame'");
        view = (View) finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
        target.editContent = (EditText) finder.castView(view, R.id.edit_content, "field 'editContent'");
        // The description names both the field and the method because this one view is both stored
        // and given a click listener.
        view = (View) finder.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onClick'");
        target.btnReply = (TextView) finder.castView(view, R.id.btn_reply, "field 'btnReply'");
        // The debouncing listener suppresses rapid repeat clicks, so a double tap on reply does
        // not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                // target is declared final in bind so this anonymous listener can capture it and
                // forward the clicked view.
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind stays attached to the reply
        // view.
        target.trFootCommentList = null;
        target.ptrHomeMaterialStylePtrFrame = null;
        target.editContent = null;
        target.btnReply = null;
    }
}
