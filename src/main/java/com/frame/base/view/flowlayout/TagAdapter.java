/*
 * Supplies tag views for TagFlowLayout from a list. Once the adapter is attached by setAdapter,
 * notifyDataChanged makes the layout discard and rebuild all of its tag views.
 */
package com.frame.base.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout的适配器: 为每个数据生成一个标签View
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // Called by TagFlowLayout.rebuild only for positions below getCount.
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 数据变化后重建标签 */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
