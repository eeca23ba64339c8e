// Stand-in for Taobao uikit: measure and layout hooks of a list host.
package com.taobao.uikit.feature.callback;

public interface ListCallback {
    void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void beforeOnLayout(boolean changed, int l, int t, int r, int b);

    void afterOnLayout(boolean changed, int l, int t, int r, int b);
}
