/*
 * Receives request outcomes tagged by requestCode. Only success must be implemented; failure and
 * finish default to no-ops.
 */
package com.frame.base.mvp.view;

/**
 * 请求结果视图, requestCode 区分同一页面的不同请求
 */
public interface BaseView<T> {

    void onRequestSuccess(T data, int requestCode);

    default void onRequestFailure(int requestCode) {
    }

    default void onRequestFinish(int requestCode) {
    }
}
