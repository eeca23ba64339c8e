// Stand-in for Taobao uikit: touch hooks a feature gets around the host's touch handling.
package com.taobao.uikit.feature.callback;

import android.view.MotionEvent;

public interface TouchCallback {
    void beforeDispatchTouchEvent(MotionEvent event);

    void afterDispatchTouchEvent(MotionEvent event);

    void beforeOnTouchEvent(MotionEvent event);

    void afterOnTouchEvent(MotionEvent event);
}
