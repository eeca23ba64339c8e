/*
 * Base pager adapter for the banner: subclasses build each page's view, and this class adds it to
 * and removes it from the pager's container, using the view itself as the page key. setData swaps
 * the whole list and refreshes the pager, and getRealPosition folds a pager position back onto the
 * list by modulo.
 */
package com.synetra.ehar.view.gallery;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图适配器: 每页由createView生成
 */
public abstract class BannerAdapter<T> extends PagerAdapter {
    private List<T> data = new ArrayList<T>();

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(getRealPosition(position));
    }

    public int getRealPosition(int position) {
        // With 3 items, position 4 maps to index 1; getItem checks for an empty list before
        // calling this.
        return position % data.size();
    }

    public abstract View createView(LayoutInflater inflater, int index);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(LayoutInflater.from(container.getContext()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
