package com.synetra.ehar.view.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格头像: 最多9张图排成正方形格子(1张1列,2-4张2列,其余3列),图片由NineGridAdapter生成和显示
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private NineGridAdapter<T> adapter;
    private int gap;

    public NineGridImageView(Context context) {
        super(context);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setAdapter(NineGridAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Rebuilds every cell from scratch. Null leaves the grid empty, and entries past the ninth are
     * dropped. An adapter must be set first.
     */
    public void setImagesData(List<T> images) {
        removeAllViews();
        if (images == null) {
            return;
        }
        int count = Math.min(images.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.createImageView(getContext());
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, images.get(i));
        }
        requestLayout();
    }

    /**
     * Counts children, not data: 1 child gives 1 column, 2 to 4 give 2, and 5 to 9 give 3. So 4
     * pictures form a 2×2 square.
     */
    private int columns() {
        int count = getChildCount();
        return count <= 1 ? 1 : (count <= 4 ? 2 : 3);
    }

    /**
     * Example: width 300, no padding, gap 6, 3 columns gives (300 - 12) / 3 = 96 per cell. The
     * remainder of the division is left unused.
     */
    private int cellSize(int width) {
        int columns = columns();
        return (width - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children the height stays 0.
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width);
            // Rows are rounded up: 5 pictures in 3 columns give 2 rows.
            int rows = (count + columns() - 1) / columns();
            height = rows * cell + gap * (rows - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        // The width is taken as offered, so the parent must give a definite width. The height is
        // the grid's own, limited by resolveSize to what the parent allows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        // Uses the same columns and cell size as onMeasure, so each cell is laid out at the size
        // it was measured.
        int cell = cellSize(getWidth());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
