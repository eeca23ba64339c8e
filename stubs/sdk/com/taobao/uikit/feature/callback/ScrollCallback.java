// Stand-in for Taobao uikit: marker for features that follow the host's scrolling.
package com.taobao.uikit.feature.callback;

public interface ScrollCallback {
}
