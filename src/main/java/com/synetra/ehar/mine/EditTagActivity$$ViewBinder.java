/*
 * Connects an EditTagActivity's views to its fields. bind finds the add-tag button, tag input and
 * tag list in source, stores them on target, and sends the button's clicks to target's onClick.
 * unbind nulls the same three fields. The views must already exist in source when bind runs.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class EditTagActivity$$ViewBinder<T extends EditTagActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws, with the given string naming the field and method, when source
        // has no view with this id, so a layout without the button fails at bind time.
        view = (View) finder.findRequiredView(source, R.id.btn_add_tag, "field 'btnAddTag' and method 'onClick'");
        target.btnAddTag = (TextView) finder.castView(view, R.id.btn_add_tag, "field 'btnAddTag'");
        // The debouncing listener drops a click that arrives before it has re-enabled itself on
        // the main thread, so a quick double tap runs target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.etNewTag = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_tag, "field 'etNewTag'"), R.id.et_new_tag, "field 'etNewTag'");
        target.trTagList = (TRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.tr_tag_list, "field 'trTagList'"), R.id.tr_tag_list, "field 'trTagList'");
    }

    @Override
    public void unbind(T target) {

        target.btnAddTag = null;
        target.etNewTag = null;
        target.trTagList = null;
    }
}
