// Stand-in for Taobao uikit: the base class of the view features (uikit's AbsFeature), holding the host view.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseFeature<T extends View> {
    protected T host;

    public T getHost() {
        return host;
    }

    public void setHost(T host) {
        this.host = host;
    }

    public abstract void init(Context context, AttributeSet attrs, int defStyle);
}
