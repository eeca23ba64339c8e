package com.frame.base.view;

import android.support.v7.widget.Toolbar;

/**
 * 函数名: TitleBarHost </p>
 * 功能说明: 实现该接口即可获取 Toolbar 功能 </P>
 */

public interface TitleBarHost<T> {

    /**
     * 初始化data
     */
    void initData();

    /**
     * 初始化view
     */
    void initView();

    /**
     * 初始化监听
     */
    void initListener();

    // 内部接口方法

    Toolbar getToolbar();

    T getPresenter();

    int getLayoutId();

    void setupToolbar();

    void loadData();
}
