package com.frame.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 抽象类
 * </pre>
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected OnItemClickListener listener;
    /**
     * Never null. getItems hands out this same list, so outside changes affect the adapter
     * directly.
     */
    protected List<T> items = new ArrayList<T>();
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Neither clear, addAll nor removeItem notifies the RecyclerView; callers must call a notify
     * method afterwards.
     */
    public void clear() {
        items.clear();
    }

    public void addAll(List<T> datas) {
        // A null list is ignored and leaves the items unchanged.
        if (datas == null) {
            return;
        }
        items.addAll(datas);
    }

    /**
     * 获取指定位置的数据, 超出范围时返回null
     */
    public T getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public void removeItem(int position) {
        // Unlike getItem, an out-of-range position throws here.
        items.remove(position);
    }

    public int getItemPosition(T object) {
        // Compares with equals and returns -1 when the item is absent.
        return items.indexOf(object);
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        /**
         * 单击事件
         */
        void onItemClick(View view, int position);
    }


    public void onDataSetChanged() {
    }

}
