/*
 * Contract for a view that receives one detail object to display.
 */
package com.synetra.ehar.footprint.view;

import com.frame.base.mvp.view.BaseView;

public interface FootprintDtlView<T> extends BaseView<T> {

    public void show(Object dtl);

}
