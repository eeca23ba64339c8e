/*
 * No-op implementation of every ResultCallback method, so a caller can subclass it and override
 * only the hooks it needs, for example onSuccess alone.
 */
package com.frame.base.callback.response;

import com.frame.base.callback.ResultCallback;

/**
 * 空实现的请求回调, 子类按需覆盖
 */
public class ResponseCallback<T> implements ResultCallback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onFinish() {
    }
}
