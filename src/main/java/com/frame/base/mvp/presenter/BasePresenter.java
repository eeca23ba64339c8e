package com.frame.base.mvp.presenter;

/**
 * presenter 标记接口
 */
public interface BasePresenter {
}
