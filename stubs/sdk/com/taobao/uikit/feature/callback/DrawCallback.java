// Stand-in for Taobao uikit: drawing hooks a feature gets around the host's drawing.
package com.taobao.uikit.feature.callback;

import android.graphics.Canvas;

public interface DrawCallback {
    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);

    void beforeOnDraw(Canvas canvas);

    void afterOnDraw(Canvas canvas);
}
