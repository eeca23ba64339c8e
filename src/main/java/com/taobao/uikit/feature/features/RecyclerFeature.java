/*
 * Adds pull-to-refresh, pull-up loading and optional automatic load-more to a RecyclerView host,
 * which is cast to TRecyclerView for header, footer and count calls. Touch events are forwarded to
 * a PullRefreshHelper that shares a Scroller with this feature. beforeComputeScroll steps that
 * Scroller, passes its position back to the helper and invalidates the host while it runs. The
 * feature is handed to the helper as its callback and implements ScrollCheckable and
 * PullRefreshCallback for edge checks and for attaching head and footer views. isScrolledToTop and
 * isNearBottom find those edges from LinearLayoutManager or StaggeredGridLayoutManager positions,
 * leaving out one slot for a header or footer when enabled.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.taobao.uikit.R;
import com.taobao.uikit.feature.callback.ScrollCheckable;
import com.taobao.uikit.feature.callback.TouchCallback;
import com.taobao.uikit.feature.features.internal.pullrefresh.PullRefreshCallback;
import com.taobao.uikit.feature.features.internal.pullrefresh.PullRefreshHelper;
import com.taobao.uikit.feature.view.TRecyclerView;

public class RecyclerFeature extends BaseFeature<RecyclerView> implements ScrollCheckable, TouchCallback, PullRefreshCallback {
    /**
     * This flag lets a setAutoLoadMore call made before setHost still install the scroll listener
     * once the host arrives.
     */
    private boolean autoLoadMore = false;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * These mirror the enabled flags passed to the helper. When a flag is set, one position at the
     * start (header) or end (footer) is left out of the edge checks.
     */
    private boolean headEnabled;
    private boolean footerEnabled;
    private Scroller scroller;
    /**
     * Non-null only while installed on the host, which lets addAutoLoadListener avoid adding it
     * twice and lets setAutoLoadMore(false) remove it.
     */
    private RecyclerView.OnScrollListener autoLoadListener;

    public RecyclerFeature(Context context, int style) {
        // The helper gets this same Scroller, so any animation started on it is advanced by
        // beforeComputeScroll.
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        this.pullRefreshHelper = new PullRefreshHelper(this, context, this.scroller);
    }

    public void startRefreshing() {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.startRefreshing();
        }
    }

    public void stopRefreshing() {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.stopRefreshing();
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    public void setHost(RecyclerView recyclerView) {
        // super.setHost runs first, so host is in place before the helper builds its footer and
        // head views.
        super.setHost(recyclerView);
        this.pullRefreshHelper.initFooterView();
        this.pullRefreshHelper.initHeadView();
        if (this.autoLoadMore) {
            addAutoLoadListener(recyclerView);
        }
    }

    private void addAutoLoadListener(RecyclerView recyclerView) {
        if (this.autoLoadListener == null) {
            // Starts loading more once the list is scrolled close to its end.
            this.autoLoadListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // isNearBottom(1) fires one position early. With a total count of 30 and
                    // footIndex 1, it holds once the last completely visible position reaches 27
                    // rather than 28.
                    if (RecyclerFeature.this.isNearBottom(1) && RecyclerFeature.this.pullRefreshHelper.canLoadMore()) {
                        RecyclerFeature.this.pullRefreshHelper.startLoadMore();
                    }
                }
            };
            recyclerView.addOnScrollListener(this.autoLoadListener);
        }
    }

    @Override
    public void beforeDispatchTouchEvent(MotionEvent motionEvent) {
        if (this.pullRefreshHelper != null) {
            // Each touch is handed to the helper before the list dispatches it.
            this.pullRefreshHelper.onTouchEvent(motionEvent);
        }
    }

    @Override
    public void afterDispatchTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void afterOnTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public boolean isScrolledToTop() {
        int footIndex;
        boolean atTop = true;
        RecyclerView.LayoutManager layoutManager = this.host.getLayoutManager();
        // The head and foot slots are 1 when enabled and 0 otherwise.
        int headIndex = this.headEnabled ? 1 : 0;
        if (this.footerEnabled) {
            footIndex = 1;
        } else {
            footIndex = 0;
        }
        int from;
        if (layoutManager instanceof LinearLayoutManager) {
            from = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            // When an item is completely visible, the list is at the top if that item is at
            // position headIndex or earlier; with a header, positions 0 and 1 both count.
            if (RecyclerView.NO_POSITION != from) {
                if (from - headIndex > 0) {
                    atTop = false;
                }
            } else if ((((TRecyclerView) this.host).getTotalCount() - headIndex) - footIndex != 0) {
                atTop = false;
            }
            return atTop;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // At the top when any span shows the first item, or when the list holds no items.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)) {
                if (RecyclerView.NO_POSITION != position ? position - headIndex <= 0
                        : (((TRecyclerView) this.host).getTotalCount() - headIndex) - footIndex == 0) {
                    return atTop;
                }
            }
        }
        // Any other layout manager, and a staggered grid where no span is at its start, report
        // false.
        return false;
    }

    @Override
    public boolean isScrolledToBottom() {
        return isNearBottom(0);
    }

    /**
     * isScrolledToBottom calls this with offset 0 and the auto-load listener with offset 1; the
     * offset widens the end zone by that many positions.
     */
    private boolean isNearBottom(int offset) {
        int footIndex;
        RecyclerView.LayoutManager layoutManager = this.host.getLayoutManager();
        if (this.footerEnabled) {
            footIndex = 1;
        } else {
            footIndex = 0;
        }
        boolean reachedEnd;
        if (layoutManager instanceof LinearLayoutManager) {
            // The end is reached when the last completely visible position plus offset is at least
            // total count minus 1 minus footIndex. With 20 items and no footer, offset 0 needs
            // position 19.
            reachedEnd = (((TRecyclerView) this.host).getTotalCount() - 1) - footIndex <= ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() + offset;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            reachedEnd = false;
            // Any span whose last completely visible item is in range is enough. This branch
            // compares against getItemCount rather than getTotalCount.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null)) {
                if (RecyclerView.NO_POSITION != position && (((TRecyclerView) this.host).getItemCount() - 1) - footIndex <= position + offset) {
                    reachedEnd = true;
                }
            }
        } else {
            reachedEnd = false;
        }
        // A list that is also at its top is not reported at the bottom, so a short list that fits
        // on screen gives false here.
        return reachedEnd && !isScrolledToTop();
    }

    @Override
    public void setHeadView(View view) {
        ((TRecyclerView) this.host).addHeaderView(view);
    }

    @Override
    public void setFooterView(View view) {
        ((TRecyclerView) this.host).addFooterView(view);
    }

    @Override
    public void scrollToTop() {
        // scrollToPosition jumps without animation.
        this.host.scrollToPosition(0);
    }

    @Override
    public void scrollToBottom() {
        // Without an adapter it falls back to position 0.
        RecyclerView.Adapter adapter = this.host.getAdapter();
        if (adapter != null) {
            this.host.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            this.host.scrollToPosition(0);
        }
    }

    public void setPullOffset(int offset) {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.setPullOffset(offset);
        }
    }

    public void setHeadState(boolean enabled, int arrowRes, View view) {
        if (this.pullRefreshHelper != null) {
            // headEnabled changes only when a helper exists, so it stays in step with what the
            // helper was told.
            this.headEnabled = enabled;
            this.pullRefreshHelper.setHeadState(enabled, arrowRes, 0, view);
        }
    }

    public void setHeadVisible(boolean visible) {
        // Uses the default arrow drawable and no custom view.
        setHeadState(visible, R.drawable.uik_arrow, null);
    }

    public void setFooterState(boolean enabled, int arrowRes, View view) {
        if (this.pullRefreshHelper != null) {
            this.footerEnabled = enabled;
            this.pullRefreshHelper.setFooterState(enabled, arrowRes, 0, view);
        }
    }

    public void setFooterVisible(boolean visible) {
        // Uses the default arrow drawable and no custom view.
        setFooterState(visible, R.drawable.uik_arrow, null);
    }

    public void setPullEnabled(boolean enable) {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.setPullEnabled(enable);
        }
    }

    /**
     * The helper is told first. If a host exists, the listener is added or removed at once;
     * otherwise setHost adds it later.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.pullRefreshHelper.setAutoLoadMore(autoLoadMore);
        this.autoLoadMore = autoLoadMore;
        if (getHost() != null) {
            if (autoLoadMore) {
                addAutoLoadListener(getHost());
            } else if (this.autoLoadListener != null) {
                getHost().removeOnScrollListener(this.autoLoadListener);
                this.autoLoadListener = null;
            }
        }
    }

    public void setHeadTexts(String[] texts) {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.setHeadTexts(texts);
        }
    }

    public void setFooterTexts(String[] texts) {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.setFooterTexts(texts);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.setRefreshListener(listener);
        }
    }

    public void resetPull() {
        if (this.pullRefreshHelper != null) {
            this.pullRefreshHelper.resetPull();
            // Invalidating redraws the list at its reset pull offset.
            this.host.invalidate();
        }
    }

    public int getPullState() {
        if (this.pullRefreshHelper != null) {
            return this.pullRefreshHelper.getPullState();
        }
        // -1 means no helper is present.
        return -1;
    }

    @Override
    public void beforeComputeScroll() {
        // While the Scroller runs, each frame passes its current Y with true and invalidates the
        // host so another frame follows. After it finishes, each call passes the last Y with
        // false.
        if (this.scroller != null && this.scroller.computeScrollOffset()) {
            if (this.pullRefreshHelper != null) {
                this.pullRefreshHelper.updateScroll(this.scroller.getCurrY(), true);
            }
            this.host.invalidate();
        } else if (this.pullRefreshHelper != null && this.scroller != null) {
            this.pullRefreshHelper.updateScroll(this.scroller.getCurrY(), false);
        }
    }

    @Override
    public void afterComputeScroll() {
    }

    @Override
    public void beforeOnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void afterOnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public void setHeadLocked(boolean lock) {
        this.pullRefreshHelper.setHeadLocked(lock);
    }

    public void setFooterLocked(boolean lock) {
        this.pullRefreshHelper.setFooterLocked(lock);
    }

    /**
     * A listener is handed to the helper through setRefreshListener and has one callback for each
     * pull direction.
     */
    public interface RefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
