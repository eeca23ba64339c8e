/*
 * Detects a downward pull on content that is scrolled to the top and turns a long enough release
 * into one refresh call. onInterceptTouchEvent takes over a gesture once the finger moves down
 * beyond the touch slop while no descendant can scroll up. onTouchEvent then shifts the first
 * child down by half the drag and decides on release whether to fire. refreshing blocks new pulls
 * until refreshComplete is called, so the owner must call it when loading ends.
 */
package com.frame.base.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局: 内容在顶部时下拉超过偏移量并松手,触发刷新监听
 */
public class PtrMaterialFrameLayout extends FrameLayout {
    private final int touchSlop;
    private boolean refreshEnabled = true;
    /**
     * Set when a refresh fires and cleared only by refreshComplete.
     */
    private boolean refreshing;
    /**
     * True while the current gesture is a pull. It is reset on each down event and on up or
     * cancel.
     */
    private boolean pulling;
    private int refreshOffset;
    private float downY;
    private Runnable refreshListener;

    public PtrMaterialFrameLayout(Context context) {
        this(context, null);
    }

    public PtrMaterialFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrMaterialFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /** 触发刷新需要下拉的距离(px) */
    public void setStartRefresh(int offset) {
        this.refreshOffset = offset;
    }

    public void setOnRefreshListener(Runnable listener) {
        this.refreshListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Requires a downward movement beyond the slop, not just any movement, so taps and
                // upward scrolls still reach the children.
                if (refreshEnabled && !refreshing && ev.getY() - downY > touchSlop && !canScrollUp(this)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true on down when refresh is enabled keeps the later events of a
                // gesture that no child consumed coming to this view.
                return refreshEnabled;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && refreshEnabled && !refreshing && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                if (pulling && getChildCount() > 0) {
                    // The content follows the finger at half speed and never goes above its
                    // resting place; for example, a 300px drag moves it 150px.
                    getChildAt(0).setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getChildCount() > 0) {
                    getChildAt(0).setTranslationY(0);
                }
                boolean release = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && ev.getY() - downY >= Math.max(refreshOffset, touchSlop);
                pulling = false;
                if (release) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.run();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // 任一子View还能向上滚动时不拦截
    private static boolean canScrollUp(View view) {
        // -1 asks whether the view can scroll toward its top. The check recurses through every
        // descendant, so a nested list anywhere below that is scrolled down blocks the pull.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
