// Stand-in for Taobao uikit: the pull-down refresh / pull-up load-more controller of RecyclerFeature (uikit's RefreshController).
package com.taobao.uikit.feature.features.internal.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.taobao.uikit.feature.features.RecyclerFeature;

public class PullRefreshHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL_DOWN = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;
    public static final int STATE_PULL_UP = 4;
    public static final int STATE_RELEASE_TO_LOAD = 5;
    public static final int STATE_LOADING = 6;

    private final PullRefreshCallback callback;
    private final Context context;
    private RecyclerFeature.RefreshListener refreshListener;
    private View headView;
    private View footerView;
    private boolean headAdded;
    private boolean footerAdded;
    private boolean headEnabled;
    private boolean footerEnabled;
    private boolean pullEnabled = true;
    private boolean autoLoadMore;
    private boolean headLocked;
    private boolean footerLocked;
    private int headArrow;
    private int footerArrow;
    private String[] headTexts = {"下拉刷新", "松开刷新", "正在刷新"};
    private String[] footerTexts = {"上拉加载更多", "松开加载更多", "正在加载"};
    private int pullOffset;
    private int pullState = STATE_IDLE;
    private float downY;

    public PullRefreshHelper(PullRefreshCallback callback, Context context, Scroller scroller) {
        this.callback = callback;
        this.context = context;
        this.pullOffset = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void initHeadView() {
        if (headEnabled && !headAdded) {
            if (headView == null) {
                headView = createEdgeView(headArrow);
            }
            callback.setHeadView(headView);
            headAdded = true;
            setEdgeHeight(headView, 0);
        }
    }

    public void initFooterView() {
        if (footerEnabled && !footerAdded) {
            if (footerView == null) {
                footerView = createEdgeView(footerArrow);
            }
            callback.setFooterView(footerView);
            footerAdded = true;
            setEdgeHeight(footerView, 0);
        }
    }

    private View createEdgeView(int arrow) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        if (arrow != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(arrow, 0, 0, 0);
        }
        return view;
    }

    private void setEdgeHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private void showState(int state) {
        pullState = state;
        String[] texts = null;
        View view = null;
        int index = 0;
        switch (state) {
            case STATE_PULL_DOWN: texts = headTexts; view = headView; index = 0; break;
            case STATE_RELEASE_TO_REFRESH: texts = headTexts; view = headView; index = 1; break;
            case STATE_REFRESHING: texts = headTexts; view = headView; index = 2; break;
            case STATE_PULL_UP: texts = footerTexts; view = footerView; index = 0; break;
            case STATE_RELEASE_TO_LOAD: texts = footerTexts; view = footerView; index = 1; break;
            case STATE_LOADING: texts = footerTexts; view = footerView; index = 2; break;
            default: break;
        }
        if (view instanceof TextView && texts != null && texts.length > index) {
            ((TextView) view).setText(texts[index]);
        }
    }

    public void startRefreshing() {
        if (!headEnabled || pullState == STATE_REFRESHING) {
            return;
        }
        showState(STATE_REFRESHING);
        setEdgeHeight(headView, pullOffset);
        callback.scrollToTop();
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh();
        }
    }

    public void stopRefreshing() {
        resetPull();
    }

    public boolean canLoadMore() {
        return footerEnabled && !footerLocked && pullState == STATE_IDLE;
    }

    public void startLoadMore() {
        showState(STATE_LOADING);
        setEdgeHeight(footerView, pullOffset);
        callback.scrollToBottom();
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh();
        }
    }

    public void onTouchEvent(MotionEvent event) {
        if (!pullEnabled) {
            return;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) ((event.getY() - downY) / 2);
                if (pullState == STATE_REFRESHING || pullState == STATE_LOADING) {
                    break;
                }
                if (distance > 0 && headEnabled && !headLocked && callback.isScrolledToTop()) {
                    setEdgeHeight(headView, distance);
                    showState(distance >= pullOffset ? STATE_RELEASE_TO_REFRESH : STATE_PULL_DOWN);
                } else if (distance < 0 && footerEnabled && !footerLocked && !autoLoadMore && callback.isScrolledToBottom()) {
                    setEdgeHeight(footerView, -distance);
                    showState(-distance >= pullOffset ? STATE_RELEASE_TO_LOAD : STATE_PULL_UP);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullState == STATE_RELEASE_TO_REFRESH) {
                    pullState = STATE_IDLE;
                    startRefreshing();
                } else if (pullState == STATE_RELEASE_TO_LOAD) {
                    startLoadMore();
                } else if (pullState == STATE_PULL_DOWN || pullState == STATE_PULL_UP) {
                    resetPull();
                }
                break;
            default:
                break;
        }
    }

    public void setPullOffset(int offset) {
        this.pullOffset = offset;
    }

    public void setHeadState(boolean enabled, int arrowRes, int reserve, View view) {
        this.headEnabled = enabled;
        this.headArrow = arrowRes;
        if (view != null && !headAdded) {
            this.headView = view;
        }
        if (enabled) {
            initHeadView();
        } else {
            setEdgeHeight(headView, 0);
        }
    }

    public void setFooterState(boolean enabled, int arrowRes, int reserve, View view) {
        this.footerEnabled = enabled;
        this.footerArrow = arrowRes;
        if (view != null && !footerAdded) {
            this.footerView = view;
        }
        if (enabled) {
            initFooterView();
        } else {
            setEdgeHeight(footerView, 0);
        }
    }

    public void setPullEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setHeadTexts(String[] texts) {
        this.headTexts = texts;
    }

    public void setFooterTexts(String[] texts) {
        this.footerTexts = texts;
    }

    public void setRefreshListener(RecyclerFeature.RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void resetPull() {
        showState(STATE_IDLE);
        setEdgeHeight(headView, 0);
        setEdgeHeight(footerView, 0);
    }

    public int getPullState() {
        return pullState;
    }

    /** Applies the running scroll animation to the edge view being shown. */
    public void updateScroll(int currY, boolean running) {
        if (running) {
            setEdgeHeight(pullState >= STATE_PULL_UP ? footerView : headView, Math.abs(currY));
        }
    }

    public void setHeadLocked(boolean locked) {
        this.headLocked = locked;
    }

    public void setFooterLocked(boolean locked) {
        this.footerLocked = locked;
    }
}
