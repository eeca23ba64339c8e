/*
 * Callback that WheelView calls with the old and new index each time its current item actually
 * changes.
 */
package com.synetra.ehar.view.clock;

/**
 * 滚轮当前项变化的监听
 */
public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
