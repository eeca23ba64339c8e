/*
 * Draws one dot per banner page in a centered horizontal row, with the current page's dot white
 * and the others half-transparent white. setNum rebuilds the dots and keeps the current index
 * while it still fits, otherwise it resets to the first dot; setCurrent repaints every dot.
 */
package com.synetra.ehar.view.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图指示器: 一排圆点,当前页的圆点高亮
 */
public class IndicatorContainer extends LinearLayout {
    private int current;

    public IndicatorContainer(Context context) {
        this(context, null);
    }

    public IndicatorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNum(int num) {
        removeAllViews();
        // Dots are 6dp square: at density 2.0 that is 12 pixels, with half of that, 6 pixels, as
        // the margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < num; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        setCurrent(current < num ? current : 0);
    }

    public void setCurrent(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    public int getCurrent() {
        return current;
    }
}
