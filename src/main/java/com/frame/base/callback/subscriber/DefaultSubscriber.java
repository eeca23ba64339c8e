/*
 * Relays an RxJava stream's events to a ResultCallback: an error shows a toast, then calls
 * onFailure and onFinish, while each item or completion calls onFinish; a null callback skips all
 * callback calls.
 */
package com.frame.base.callback.subscriber;

import android.util.Log;

import com.frame.base.callback.ResultCallback;
import com.frame.base.util.other.ToastUtil;

import rx.Subscriber;

/**
 * 网络请求订阅器
 */

public class DefaultSubscriber<T> extends Subscriber<T> {

    protected int retryCount = 1;
    protected ResultCallback listener;

    protected DefaultSubscriber(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * The single-argument constructor leaves retryCount at 1.
     */
    protected DefaultSubscriber(ResultCallback listener, int retryCount) {
        this.listener = listener;
        this.retryCount = retryCount;
    }

    @Override
    public void onCompleted() {

        if (this.listener != null)
            this.listener.onFinish();
    }

    @Override
    public void onError(Throwable e) {
        Log.d("yqy", " onError  " + e.toString());
        ToastUtil.show("网络异常");
        // onFailure runs before onFinish, so the callback sees the error before finishing.
        if (this.listener != null) {
            this.listener.onFailure(e);
            this.listener.onFinish();
        }

    }

    @Override
    public void onNext(T t) {

        // The item itself never reaches the callback; it only triggers onCompleted, so onFinish
        // runs once per item and again when the stream completes.
        if (this.listener != null) {
            onCompleted();
        }

    }
}
