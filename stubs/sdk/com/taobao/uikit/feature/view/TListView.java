// Stand-in for Taobao uikit: a ListView that lets its features measure and draw extra child views.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

public class TListView extends ListView {

    public TListView(Context context) {
        super(context);
    }

    public void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec, int reserve) {
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
    }

    public void drawChildView(Canvas canvas, View child, long drawingTime, int reserve) {
        drawChild(canvas, child, drawingTime);
    }
}
