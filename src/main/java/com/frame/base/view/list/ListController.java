/*
 * Connects a RecyclerView to its adapter and to paging. setConfig installs the configured parts
 * and listens for pull-to-refresh and for scrolling near the end. The flag refresh says whether
 * the next data replaces or extends the list. loading stops a second load-more call until data
 * arrives or setHasMore is called. The owner answers onRefresh or onLoadMore by fetching data and
 * passing it to setData, which then reports completion to the matching listener.
 */
package com.frame.base.view.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.frame.base.adapter.BaseListAdapter;

import java.util.List;

/**
 * 列表控制器: 把适配器、布局管理器和动画装到列表上,处理下拉刷新和滑到底部加载更多,
 * 刷新时setData替换数据,否则追加
 */
public class ListController {
    private BaseListAdapter adapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts true so the first setData replaces the list instead of appending to it.
     */
    private boolean refresh = true;
    private boolean hasMore = true;
    private boolean loading;

    /**
     * Resets paging to its starting state, for example before loading the first page again. The
     * listeners and the adapter stay.
     */
    public void init() {
        refresh = true;
        hasMore = true;
        loading = false;
    }

    public void setConfig(ListConfig config) {
        this.adapter = config.getAdapter();
        RecyclerView recyclerView = config.getRecyclerView();
        if (config.getLayoutManager() != null) {
            recyclerView.setLayoutManager(config.getLayoutManager());
        }
        if (config.getItemAnimator() != null) {
            recyclerView.setItemAnimator(config.getItemAnimator());
        }
        recyclerView.setAdapter(adapter);
        if (config.getPtrFrame() != null) {
            // The frame only marks itself as refreshing, and this class never calls
            // refreshComplete on it, so the owner must do that once the data has arrived.
            config.getPtrFrame().setOnRefreshListener(new Runnable() {
                @Override
                public void run() {
                    refresh = true;
                    loading = false;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only scrolling down (dy > 0) counts, so a list too short to scroll never asks
                // for more.
                if (dy > 0 && hasMore && !loading && loadMoreListener != null && isNearEnd(view)) {
                    loading = true;
                    refresh = false;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private boolean isNearEnd(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // Near the end means the last visible position is within the final two items; with 20
        // items, a last visible position of 18 or 19 triggers. A value of -1 covers both no
        // visible item and other layout manager types, which never trigger.
        return last >= 0 && last >= manager.getItemCount() - 2;
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public int getCount() {
        return adapter.getItemCount();
    }

    /** 刷新时替换数据,否则追加 */
    public void setData(List items) {
        if (refresh) {
            // In load-more mode clear is skipped, so the new items are appended after the existing
            // ones.
            adapter.clear();
        }
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        onDataArrived();
    }

    public void addItem(Object item) {
        // Appends to the list that getItems returns and redraws everything, and it ends a pending
        // load the same way setData does.
        adapter.getItems().add(item);
        adapter.notifyDataSetChanged();
        onDataArrived();
    }

    private void onDataArrived() {
        // Clears loading so the next scroll near the end can ask for more, then tells whichever
        // listener matches the current mode.
        loading = false;
        if (refresh) {
            if (refreshListener != null) {
                refreshListener.onRefreshComplete();
            }
        } else if (loadMoreListener != null) {
            loadMoreListener.onLoadComplete();
        }
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Clearing loading here lets a failed or empty page release the load-more lock. With
        // hasMore false, no further load-more calls are made.
        this.loading = false;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();

        default void onRefreshComplete() {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();

        default void onLoadComplete() {
        }
    }
}
