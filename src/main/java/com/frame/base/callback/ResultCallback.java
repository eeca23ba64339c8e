/*
 * Declares the hooks a request reports through, typed by its result T.
 */
package com.frame.base.callback;

/**
 * 请求结果回调
 */
public interface ResultCallback<T> {

    void onStart();

    void onSuccess(T data);

    void onFailure(Throwable e);

    void onFinish();
}
