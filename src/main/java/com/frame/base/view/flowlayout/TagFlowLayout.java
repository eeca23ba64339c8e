/*
 * FlowLayout whose children come entirely from a TagAdapter. setAdapter links the layout and
 * adapter to each other and builds the views. rebuild, also reached through the adapter, removes
 * every child and adds one view per item in order.
 */
package com.frame.base.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签流式布局: 子View由TagAdapter生成
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    /**
     * Reached only after setAdapter has stored the adapter, either directly or through
     * notifyDataChanged.
     */
    void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
