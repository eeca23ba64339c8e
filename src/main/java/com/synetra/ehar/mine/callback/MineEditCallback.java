/*
 * Profile save view contract: the base view hooks plus a dedicated edit success hook.
 */
package com.synetra.ehar.mine.callback;

import com.frame.base.mvp.view.BaseView;

public interface MineEditCallback<T> extends BaseView<T> {

    void onMineEditSuccess(T t);

}
