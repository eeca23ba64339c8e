// Stand-in for Taobao uikit: scroll edge checks and scroll hooks of a host.
package com.taobao.uikit.feature.callback;

public interface ScrollCheckable {
    boolean isScrolledToTop();

    boolean isScrolledToBottom();

    void beforeComputeScroll();

    void afterComputeScroll();

    void beforeOnScrollChanged(int l, int t, int oldl, int oldt);

    void afterOnScrollChanged(int l, int t, int oldl, int oldt);
}
