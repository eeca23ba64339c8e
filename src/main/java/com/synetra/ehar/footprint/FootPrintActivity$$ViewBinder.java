/*
 * Looks up two required views in the given source by resource id, casts them and stores them in
 * the activity's list and pull-to-refresh fields. bind must run before the activity touches these
 * fields, and unbind nulls both.
 */
package com.synetra.ehar.footprint;

import android.view.View;

import butterknife.ButterKnife;

import com.frame.base.view.layout.PtrMaterialFrameLayout;
import com.synetra.ehar.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class FootPrintActivity$$ViewBinder<T extends com.synetra.ehar.footprint.FootPrintActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error so a layout mismatch points to the right field.
        view = (View) finder.findRequiredView(source, R.id.tr_foot_list, "field 'trFootList'");
        target.trFootList = (TRecyclerView) finder.castView(view, R.id.tr_foot_list, "field 'trFootList'");
        view = (View) finder.findRequiredView(source, R.id.ptr_home_material_style_ptr_frame, "field 'ptrHomeMaterialStylePtrFrame'");
        target.ptrHomeMaterialStylePtrFrame = (PtrMaterialFrameLayout) finder.castView(view, R.id.ptr_home_material_style_ptr_frame, "field 'ptrHomeMaterialStylePtrFrame'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views once binding ends.
        target.trFootList = null;
        target.ptrHomeMaterialStylePtrFrame = null;
    }
}
