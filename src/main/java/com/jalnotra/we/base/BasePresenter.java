/*
 * Holds the view a presenter reports to. The constructor attaches it and detachView clears it, so
 * presenter code must expect mvpView to be null after the screen is torn down.
 */
package com.jalnotra.we.base;

/**
 * 所有 presenter 的基类：持有 view，detachView 之后 mvpView 为 null
 */
public class BasePresenter<V> implements Presenter<V> {

    public V mvpView;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }
}
