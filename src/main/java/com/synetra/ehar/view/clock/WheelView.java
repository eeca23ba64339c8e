/*
 * Custom View that draws adapter items in a column around the current index and lets the user drag
 * to change it. setCurrentItem is the one place that normalizes an index, wrapping when cyclic and
 * clamping otherwise, and notifies listeners. onTouchEvent turns drag distance into setCurrentItem
 * calls, and onDraw shifts the rows by the leftover dragOffset. Set the adapter first: with no
 * adapter or no items, drawing and selection do nothing.
 */
package com.synetra.ehar.view.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synetra.ehar.view.clock.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 竖直排列可见的几项,中间一项为当前项,上下拖动切换,标题画在当前项右侧
 */
public class WheelView extends View {
    private ArrayWheelAdapter adapter;
    /**
     * Listeners are called in the order added on each change; adding the same listener twice calls
     * it twice.
     */
    private final List<WheelChangedListener> listeners = new ArrayList<WheelChangedListener>();
    private boolean cyclic;
    private String title;
    /**
     * The number of rows the height is measured for; changing it asks for a new layout, not just a
     * redraw.
     */
    private int visibleItems = 3;
    private int currentItem;
    /**
     * Fixed at 40dp per row at construction and used for measuring, drawing and drag steps alike.
     */
    private final int itemHeight;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Pixels dragged since the last step; onDraw adds it to every row position so the list follows
     * the finger.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are multiplied by density: at density 2, rows are 80px, item text 36px and
        // current-item text 44px.
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        itemPaint.setTextSize(18 * density);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(22 * density);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void addChangingListener(WheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            // The double modulo also wraps negatives: with 12 items, -1 becomes ((-1 % 12) + 12) %
            // 12 = 11, and 12 becomes 0.
            index = ((index % count) + count) % count;
        } else {
            // Without cycling the index is clamped: with 12 items, 15 becomes 11 and -3 becomes 0.
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Listeners fire and a redraw happens only when the normalized index differs, so pushing
        // past an end of a non-cyclic wheel is silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (WheelChangedListener listener : listeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 80dp of width and exactly visibleItems rows of height plus padding, and
        // resolveSize applies the parent's limits. For example, 3 rows at density 2 ask for 240px
        // plus padding.
        int width = resolveSize((int) (80 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + dragOffset;
        // Draws one extra row beyond the visible half on each side, so rows sliding in during a
        // drag are already painted: 3 visible items give half 2, rows -2 to 2.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? currentPaint : itemPaint;
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // the row's middle line.
            float baseline = centerY + i * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItemText(index).toString(), centerX, baseline, paint);
        }
        if (title != null) {
            // The title stays on the fixed centre line, ignoring dragOffset. It sits 1.5
            // current-text-sizes right of centre and is drawn with the smaller grey paint.
            float baseline = getHeight() / 2f - (itemPaint.ascent() + itemPaint.descent()) / 2;
            canvas.drawText(title, centerX + currentPaint.getTextSize() * 1.5f, baseline, itemPaint);
        }
    }

    // 拖动每超过一项的高度,当前项移动一格
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Returning false without an adapter declines the gesture, so its later move and up
            // events do not come here.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from intercepting the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down steps to the previous item: with 80px rows, a 200px downward drag
                // steps twice and leaves dragOffset at 40.
                while (dragOffset >= itemHeight) {
                    dragOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // Dragging up steps to the next item the same way.
                while (dragOffset <= -itemHeight) {
                    dragOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover snaps to the nearer item: with 80px rows, itemHeight / 2
                // is 40, so 50px down selects the previous item while exactly 40px stays.
                if (dragOffset > itemHeight / 2) {
                    setCurrentItem(currentItem - 1);
                } else if (dragOffset < -itemHeight / 2) {
                    setCurrentItem(currentItem + 1);
                }
                // Cleared so the rows settle back onto the grid after the last step.
                dragOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
