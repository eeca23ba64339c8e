/*
 * Draws a small page counter in the bottom-right corner of a ListView host. This feature is the
 * host's scroll listener: whenever the last visible position changes, onScroll passes it to
 * PageIndicator.updatePage, which divides it by itemHeight to get a page number and stores it in
 * currentPage. The indicator is never added to the view tree. Instead the afterOnMeasure,
 * afterOnLayout and afterDispatchDraw hooks have the host, cast to TListView, measure, place and
 * draw it. The mode and the latest scroll state decide whether it is drawn, and setItemHeight must
 * be given a non-zero value before any page appears.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.uikit.feature.callback.DrawCallback;
import com.taobao.uikit.feature.callback.ListCallback;
import com.taobao.uikit.feature.callback.ScrollCallback;
import com.taobao.uikit.feature.view.TListView;

public class ListViewFeature extends BaseFeature<ListView> implements AbsListView.OnScrollListener, DrawCallback, ListCallback, ScrollCallback {
    /**
     * MODE_SHOW draws the indicator at all times. MODE_HIDE never draws it, and neither does any
     * value other than these three.
     */
    public static final int MODE_SHOW = 100;
    public static final int MODE_AUTO = 101;
    public static final int MODE_HIDE = 102;
    /**
     * These set the indicator's inset from the host's right and bottom edges, in dp; at density 2
     * that is 50 px and 40 px.
     */
    private static final int INDICATOR_WIDTH_DP = 25;
    private static final int INDICATOR_HEIGHT_DP = 20;
    private PageIndicator indicator;
    /**
     * This is the divisor in updatePage; while it is 0 the indicator text is never updated.
     */
    private int itemHeight;
    private int currentPage;
    /**
     * Passed to updatePage as headCount. When it is positive, the text shows a total as well as
     * the current page.
     */
    private int headerCount;
    /**
     * Holds the last visible position at the previous update, so onScroll skips work while the
     * bottom item is unchanged.
     */
    private int lastVisiblePosition;
    /**
     * Holds the latest value from onScrollStateChanged; SCROLL_STATE_IDLE is the constant
     * inherited from OnScrollListener.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private int mode = MODE_AUTO;

    public class PageIndicator extends TextView {
        int marginX;
        int marginY;

        public PageIndicator(Context context) {
            super(context);
            initStyle();
        }

        public PageIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
            initStyle();
        }

        public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initStyle();
        }

        /**
         * Padding and margins are scaled by display density here, so they keep the same physical
         * size on every screen.
         */
        private void initStyle() {
            float density = getContext().getResources().getDisplayMetrics().density;
            setPadding((int) (5.0f * density), 0, (int) (density * 5.0f), 0);
            setTextSize(17.0f);
            setBackgroundColor(Color.GRAY);
            setGravity(Gravity.CENTER);
            setText("0/0");
            setTextColor(Color.WHITE);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            this.marginX = (int) (INDICATOR_WIDTH_DP * displayMetrics.density);
            this.marginY = (int) (displayMetrics.density * INDICATOR_HEIGHT_DP);
        }

        // Shows the current page, and the page count when the total is known.
        void updatePage(int index, int itemHeight, int headCount, int firstVisibleItem) {
            if (itemHeight != 0) {
                // Here index is the last visible position minus the header views, and indexes 0 to
                // itemHeight-1 make up page 1. count / itemHeight is headCount divided by
                // itemHeight, rounded up. With headCount 45 and itemHeight 20 the total is 64 / 20
                // = 3; index 50 gives page 3, and index 70 gives 4, which is clamped to 3. When
                // the first visible item is 0, the page is forced to 1.
                int page = firstVisibleItem == 0 ? 1 : (index / itemHeight) + 1;
                int count = (headCount + itemHeight) - 1;
                if (headCount > 0 && page > count / itemHeight) {
                    page = count / itemHeight;
                }
                String text = headCount > 0 ? String.format("%s/%s", page, count / itemHeight) : String.format("%s", page);
                // currentPage is stored even when the text is unchanged, so getCurrentPage stays
                // current.
                ListViewFeature.this.currentPage = page;
                if (!TextUtils.equals(getText(), text)) {
                    setText(text);
                    // measure(0, 0) passes UNSPECIFIED specs, so the view takes its natural text
                    // width. It is then laid out anchored at its current right and bottom edges,
                    // so wider text grows to the left.
                    measure(0, 0);
                    layout(getRight() - getMeasuredWidth(), getBottom() - getMeasuredHeight(), getRight(), getBottom());
                }
            }
        }
    }

    private void initIndicator() {
        this.indicator = new PageIndicator(getHost().getContext());
        // A ListView keeps a single OnScrollListener, so this replaces any listener set earlier,
        // and a later setOnScrollListener call on the host would stop page updates.
        getHost().setOnScrollListener(this);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }

    /**
     * The indicator needs the host's context, so it is created once the host is known.
     */
    @Override
    public void setHost(ListView listView) {
        super.setHost(listView);
        initIndicator();
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.lastVisiblePosition != getHost().getLastVisiblePosition()) {
            this.lastVisiblePosition = getHost().getLastVisiblePosition();
            // Subtracting the header views makes index 0 the first adapter item after the headers.
            this.indicator.updatePage(this.lastVisiblePosition - getHost().getHeaderViewsCount(), this.itemHeight, this.headerCount, firstVisibleItem);
        }
    }

    @Override
    public void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * The indicator is measured after the list so its size is ready for afterOnLayout; the cast
     * throws unless the host is a TListView.
     */
    @Override
    public void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((TListView) getHost()).measureChildView(this.indicator, widthMeasureSpec, heightMeasureSpec, 0);
    }

    @Override
    public void beforeOnLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void afterOnLayout(boolean changed, int l, int t, int r, int b) {
        // Places the indicator at the bottom right, inset by marginX and marginY. On a 1080x1920
        // host at density 3, a 120x60 indicator spans 885 to 1005 across and 1800 to 1860 down.
        this.indicator.layout((getHost().getWidth() - this.indicator.getMeasuredWidth()) - this.indicator.marginX, (getHost().getHeight() - this.indicator.getMeasuredHeight()) - this.indicator.marginY, getHost().getWidth() - this.indicator.marginX, getHost().getHeight() - this.indicator.marginY);
    }

    @Override
    public void beforeDraw(Canvas canvas) {
    }

    @Override
    public void afterDraw(Canvas canvas) {
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
    }

    // In auto mode the indicator is shown only while the list is scrolling.
    private boolean shouldShowIndicator() {
        // show stays true for MODE_SHOW; only MODE_AUTO depends on scrollState.
        boolean show = true;
        if (this.mode == MODE_AUTO) {
            if (this.scrollState == SCROLL_STATE_IDLE) {
                show = false;
            }
        } else if (this.mode != MODE_SHOW) {
            return false;
        }
        return show;
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
        // Drawing after the children puts the indicator on top of the list items.
        if (shouldShowIndicator()) {
            ((TListView) getHost()).drawChildView(canvas, this.indicator, getHost().getDrawingTime(), 0);
        }
    }

    @Override
    public void beforeOnDraw(Canvas canvas) {
    }

    @Override
    public void afterOnDraw(Canvas canvas) {
    }
}
