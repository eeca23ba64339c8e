/*
 * Gives a scrolling wheel the item count and the text of each item from a fixed list, passing
 * CharSequence items through unchanged so styled text survives.
 */
package com.synetra.ehar.view.clock.adapter;

import android.content.Context;

import java.util.List;

/**
 * 滚轮数据: 列表中的每一项
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence getItemText(int index) {
        T item = items.get(index);
        if (item instanceof CharSequence) {
            return (CharSequence) item;
        }
        return item.toString();
    }
}
