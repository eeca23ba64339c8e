/*
 * Carries the parts that ListController.setConfig installs on a RecyclerView. The builder writes
 * straight into one ListConfig and build returns that same object, so setter calls made on the
 * builder after build still change it. recyclerView must be set; the layout manager, the animator
 * and the refresh frame are applied only when they are non-null.
 */
package com.frame.base.view.list;

import android.support.v7.widget.RecyclerView;

import com.frame.base.adapter.BaseListAdapter;
import com.frame.base.view.layout.PtrMaterialFrameLayout;

/**
 * ListController的配置: 适配器、列表、布局管理器、条目动画和下拉刷新布局
 */
public class ListConfig {
    private BaseListAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemAnimator itemAnimator;
    private PtrMaterialFrameLayout ptrFrame;

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public PtrMaterialFrameLayout getPtrFrame() {
        return ptrFrame;
    }

    /**
     * The type parameter only limits which adapter type setAdapter accepts; the stored field is a
     * plain BaseListAdapter.
     */
    public static class Builder<A extends BaseListAdapter> {
        private final ListConfig config = new ListConfig();

        public Builder<A> setAdapter(A adapter) {
            config.adapter = adapter;
            return this;
        }

        public Builder<A> setRecyclerView(RecyclerView recyclerView) {
            config.recyclerView = recyclerView;
            return this;
        }

        public Builder<A> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            config.layoutManager = layoutManager;
            return this;
        }

        public Builder<A> setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
            config.itemAnimator = itemAnimator;
            return this;
        }

        public Builder<A> setPtrFrame(PtrMaterialFrameLayout ptrFrame) {
            config.ptrFrame = ptrFrame;
            return this;
        }

        public Builder<A> setState(ListState state) {
            return this;
        }

        public Builder<A> setViewHelper(ListViewHelper viewHelper) {
            return this;
        }

        public ListConfig build() {
            return config;
        }
    }
}
