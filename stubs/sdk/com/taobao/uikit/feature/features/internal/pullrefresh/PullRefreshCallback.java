// Stand-in for Taobao uikit: what the pull-to-refresh helper needs from its host feature.
package com.taobao.uikit.feature.features.internal.pullrefresh;

import android.view.View;

import com.taobao.uikit.feature.callback.ScrollCheckable;

public interface PullRefreshCallback extends ScrollCheckable {
    void setHeadView(View view);

    void setFooterView(View view);

    void scrollToTop();

    void scrollToBottom();
}
