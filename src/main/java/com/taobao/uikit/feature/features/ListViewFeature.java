package com.taobao.uikit.feature.features;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.uikit.feature.callback.DrawCallback;
import com.taobao.uikit.feature.callback.ListCallback;
import com.taobao.uikit.feature.callback.ScrollCallback;
import com.taobao.uikit.feature.view.TListView;

public class ListViewFeature extends BaseFeature<ListView> implements AbsListView.OnScrollListener, DrawCallback, ListCallback, ScrollCallback {
    public static final int MODE_SHOW = 100;
    public static final int MODE_AUTO = 101;
    public static final int MODE_HIDE = 102;
    private static final int INDICATOR_WIDTH_DP = 25;
    private static final int INDICATOR_HEIGHT_DP = 20;
    private PageIndicator indicator;
    private int itemHeight;
    private int currentPage;
    private int headerCount;
    private int lastVisiblePosition;
    private int scrollState = 0;
    private int mode = 101;

    public class PageIndicator extends TextView {
        int marginX;
        int marginY;

        public PageIndicator(Context context) {
            super(context);
            initStyle();
        }

        public PageIndicator(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            initStyle();
        }

        public PageIndicator(Context context, AttributeSet attributeSet, int i) {
            super(context, attributeSet, i);
            initStyle();
        }

        private void initStyle() {
            float f = getContext().getResources().getDisplayMetrics().density;
            setPadding((int) (5.0f * f), 0, (int) (f * 5.0f), 0);
            setTextSize(17.0f);
            setBackgroundColor(-7829368);
            setGravity(17);
            setText("0/0");
            setTextColor(-1);
            setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            new DisplayMetrics();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            this.marginX = (int) (25.0f * displayMetrics.density);
            this.marginY = (int) (displayMetrics.density * 20.0f);
        }

        // Shows the current page, and the page count when the total is known.
        void updatePage(int index, int itemHeight, int headCount, int firstVisibleItem) {
            if (itemHeight != 0) {
                int page = firstVisibleItem == 0 ? 1 : (index / itemHeight) + 1;
                int count = (headCount + itemHeight) - 1;
                if (headCount > 0 && page > count / itemHeight) {
                    page = count / itemHeight;
                }
                String format = headCount > 0 ? String.format("%s/%s", new Object[]{Integer.valueOf(page), Integer.valueOf(count / itemHeight)}) : String.format("%s", new Object[]{Integer.valueOf(page)});
                ListViewFeature.this.currentPage = page;
                if (!TextUtils.equals(getText(), format)) {
                    setText(format);
                    measure(0, 0);
                    layout(getRight() - getMeasuredWidth(), getBottom() - getMeasuredHeight(), getRight(), getBottom());
                }
            }
        }
    }

    private void initIndicator() {
        this.indicator = new PageIndicator(getHost().getContext());
        getHost().setOnScrollListener(this);
    }

    @Override
    public void init(Context context, AttributeSet attributeSet, int i) {
    }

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
            this.indicator.updatePage(this.lastVisiblePosition - getHost().getHeaderViewsCount(), this.itemHeight, this.headerCount, firstVisibleItem);
        }
    }

    @Override
    public void beforeOnMeasure(int i, int i2) {
    }

    @Override
    public void afterOnMeasure(int i, int i2) {
        ((TListView) getHost()).measureChildView(this.indicator, i, i2, 0);
    }

    @Override
    public void beforeOnLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    @Override
    public void afterOnLayout(boolean z, int i, int i2, int i3, int i4) {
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
        boolean z = true;
        if (this.mode == 101) {
            if (this.scrollState == 0) {
                z = false;
            }
        } else if (this.mode != 100) {
            return false;
        }
        return z;
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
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
