/*
 * View contract receiving profile detail results through the inherited base view hooks.
 */
package com.synetra.ehar.mine.callback;

import com.frame.base.mvp.view.BaseView;

public interface MineDetailCallback<T> extends BaseView<T> {
}
