// Stand-in for Taobao uikit: long-click hooks of an image host.
package com.taobao.uikit.feature.callback;

public interface ImageTouchCallback {
    void beforePerformLongClick();

    void afterPerformLongClick();
}
