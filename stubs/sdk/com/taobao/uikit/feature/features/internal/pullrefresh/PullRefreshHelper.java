// Stand-in for Taobao uikit: the pull-down refresh / pull-up load-more controller of RecyclerFeature (uikit's
// RefreshController). Nothing creates a RecyclerFeature, so this is a plain stand-in: it adds the enabled edge views,
// keeps the pull state and calls the refresh listener; the drag gesture and the edge animation are not followed.
package com.taobao.uikit.feature.features.internal.pullrefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.taobao.uikit.feature.features.RecyclerFeature;

public class PullRefreshHelper {
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 6;

    private final PullRefreshCallback callback;
    private final Context context;
    private RecyclerFeature.RefreshListener refreshListener;
    private View headView;
    private View footerView;
    private boolean headEnabled;
    private boolean footerEnabled;
    private boolean footerLocked;
    private int pullState = STATE_IDLE;

    public PullRefreshHelper(PullRefreshCallback callback, Context context, Scroller scroller) {
        this.callback = callback;
        this.context = context;
    }

    public void initHeadView() {
        if (headEnabled && headView == null) {
            headView = new View(context);
            callback.setHeadView(headView);
        }
    }

    public void initFooterView() {
        if (footerEnabled && footerView == null) {
            footerView = new View(context);
            callback.setFooterView(footerView);
        }
    }

    public void startRefreshing() {
        if (headEnabled && pullState != STATE_REFRESHING) {
            pullState = STATE_REFRESHING;
            callback.scrollToTop();
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh();
            }
        }
    }

    public void stopRefreshing() {
        resetPull();
    }

    public boolean canLoadMore() {
        return footerEnabled && !footerLocked && pullState == STATE_IDLE;
    }

    public void startLoadMore() {
        pullState = STATE_LOADING;
        callback.scrollToBottom();
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh();
        }
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void setPullOffset(int offset) {
    }

    public void setHeadState(boolean enabled, int arrowRes, int reserve, View view) {
        headEnabled = enabled;
        if (view != null && headView == null) {
            headView = view;
            callback.setHeadView(view);
        }
        initHeadView();
    }

    public void setFooterState(boolean enabled, int arrowRes, int reserve, View view) {
        footerEnabled = enabled;
        if (view != null && footerView == null) {
            footerView = view;
            callback.setFooterView(view);
        }
        initFooterView();
    }

    public void setPullEnabled(boolean enabled) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setHeadTexts(String[] texts) {
    }

    public void setFooterTexts(String[] texts) {
    }

    public void setRefreshListener(RecyclerFeature.RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void resetPull() {
        pullState = STATE_IDLE;
    }

    public int getPullState() {
        return pullState;
    }

    public void updateScroll(int currY, boolean running) {
    }

    public void setHeadLocked(boolean locked) {
    }

    public void setFooterLocked(boolean locked) {
        this.footerLocked = locked;
    }
}
