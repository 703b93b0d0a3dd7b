/*
 * Base Rx subscriber for requests. Completion is ignored and any stream error is only logged, so
 * subclasses handle values in onNext and declare onFailure for failed responses.
 */
package com.jalnotra.we.base;

import com.orhanobut.logger.Logger;

import rx.Subscriber;

/**
 * rx 回调基类
 */
public abstract class BaseCallBack<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e, "request failed");
    }

    protected abstract void onFailure(T response);
}
